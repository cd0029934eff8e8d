package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the iFlytek cloud speech SDK (no registry serves it): instead of listening, the
 * dialog lets the user type the words they would say, and hands them on as one recognition result.
 */
public class RecognizerDialog {
	/** 没有输入任何文字 */
	private static final int ERROR_NO_INPUT = 1;

	private final Context context;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		this.context = context;
		initListener.onInit(ErrorCode.SUCCESS);
	}

	/** Language and accent have no bearing on typed words; they are accepted and not used. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle("请输入要说的话")
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String words = input.getText().toString();
						if ("".equals(words)) {
							listener.onError(new SpeechError(ERROR_NO_INPUT, "您好像没有说话哦"));
						} else {
							listener.onResult(new RecognizerResult(toResultJson(words)), true);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** One ws entry per character, so that joining every entry's first w gives the words back. */
	private static String toResultJson(String words) {
		JSONArray ws = new JSONArray();
		try {
			for (int i = 0; i < words.length(); i = words.offsetByCodePoints(i, 1)) {
				String w = words.substring(i, words.offsetByCodePoints(i, 1));
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", w))));
			}
			return new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
		} catch (JSONException e) {
			// Only non-null keys and plain values are put, so this does not happen.
			throw new IllegalStateException(e);
		}
	}
}
