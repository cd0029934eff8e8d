/*
 * Home screen that shows today's date and weekday and lists up to three upcoming unfinished alarms
 * as numbered text in an editable box. It reads that box aloud through the speech synthesizer. Its
 * buttons open the add, list and settings screens with request codes 1, 2 and 3, and a RESULT_OK
 * from any of them reschedules the alarms and rebuilds the text. The text is rebuilt in onCreate
 * and again on each onResume, but only when the cdId extra is 0 or absent.
 */
package com.tc.LoveBee;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.util.AlarmScheduler;
import com.tc.LoveBee.util.DateUtil;

import java.util.Date;
import java.util.LinkedList;

public class LoveBeeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Labels for the numbered entries; the query returns at most three rows, so only the first
	 * three are used.
	 */
	private static final String[] circledNumbers = { "①", "②", "③", "④", "⑤",
			"⑥", "⑦", "⑧", "⑨", "⑩" };
	private TextView dayView, weekView;
	private EditText sourceText;
	private String text = "";
	private DBApplication app = null;
	private LinkedList<AlarmItem> alarms = null;

	/**
	 * Value of the cdId extra, 0 when absent; any other value makes refreshAlarmList do nothing.
	 */
	private int cdId = 0;

	private void onSpeakClick() {
		speak();
	}

	private void refreshAlarmList(int x) {
		if(x==0) {
			// The current minute, in the format that queryUpcomingAlarms splits into date and
			// time.
			String datetime = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm");
			alarms.clear();
			alarms.addAll(0, app.queryUpcomingAlarms(datetime));
			String briefs="";
			int index=0;
			for (AlarmItem alarm : alarms) {
				// Each entry is the number, date and time, the distance from now, 。, a newline and
				// the content. The empty check only marks the first entry, and later entries are
				// joined by another newline.
				if("".equals(briefs)){
					briefs = circledNumbers[index]+": "+alarm.getDate()+" "+alarm.getDateTime()+
							DateUtil.getTimeDistance(DateUtil.parseDate(alarm.getDate()+" "+alarm.getDateTime(),"yyyy-MM-dd HH:mm"), new Date())+"。\n"+
							alarm.getContent();
				}else{
					briefs = briefs+"\n"+circledNumbers[index]+": "+alarm.getDate()+" "+alarm.getDateTime()+
							DateUtil.getTimeDistance(DateUtil.parseDate(alarm.getDate()+" "+alarm.getDateTime(),"yyyy-MM-dd HH:mm"), new Date())+"。\n"+
							alarm.getContent();
				}
				index=index+1;
			}
			// Replaces whatever the user typed in the box.
			sourceText.setText(briefs);
		}
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void speak() {
		// A new synthesizer is created and configured on every call before it speaks.
		SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(this, null);
		mTts.setParameter("voice_name", "xiaoyan");
		mTts.setParameter("speed", "80");
		mTts.setParameter("volume", "80");
		mTts.setParameter("engine_type", "cloud");

		mTts.setParameter("tts_audio_path",
				"./sdcard/iflytek.pcm");

		// The box is read at call time, so edited text is spoken as it stands.
		text = sourceText.getText().toString();
		mTts.startSpeaking(text, new SpeechCallback());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three request codes are handled the same way; any other result leaves the text as it
		// was.
		if(requestCode==1){
			if(resultCode==RESULT_OK){
				AlarmScheduler.loadAlarms(this);
				refreshAlarmList(0);
			}
		} else if(requestCode==2){
			if(resultCode==RESULT_OK){
				AlarmScheduler.loadAlarms(this);
				refreshAlarmList(0);
			}
		} else if(requestCode==3){
			if(resultCode==RESULT_OK){
				AlarmScheduler.loadAlarms(this);
				refreshAlarmList(0);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			onSpeakClick();
			break;
		case R.id.button2:
			Intent intent = new Intent(this, AlarmActivity.class);
			intent.putExtra("source", 0);
			startActivityForResult(intent, 1);
			break;
		case R.id.button3:
			startActivityForResult(new Intent(this, AlarmListActivity.class), 2);
			break;
		case R.id.button4:
			startActivityForResult(new Intent(this, SettingsActivity.class), 3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Registers the speech service before speak() creates any synthesizer.
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

		cdId = getIntent().getIntExtra("cdId", 0);
		app = DBApplication.getInstance();
		alarms = new LinkedList<AlarmItem>();
		
		((ImageView) findViewById(R.id.button1)).setOnClickListener(this);
		((ImageView) findViewById(R.id.button2)).setOnClickListener(this);
		((ImageView) findViewById(R.id.button3)).setOnClickListener(this);
		((ImageView) findViewById(R.id.button4)).setOnClickListener(this);

		dayView = (TextView) findViewById(R.id.txtday);
		weekView = (TextView) findViewById(R.id.txtweek);
		Date date = new Date();
		weekView.setText(DateUtil.getWeekDay(date));
		dayView.setText(DateUtil.getDayText(date));

		sourceText = (EditText) findViewById(R.id.mSourceText);
		// The key listener and the multi-line input type keep the box editable across lines.
		sourceText.setKeyListener(TextKeyListener.getInstance());
		sourceText.setInputType(InputType.TYPE_CLASS_TEXT|
				InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		refreshAlarmList(cdId);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Also runs right after onCreate, so the text is built twice on first start.
		refreshAlarmList(cdId);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	class SpeechCallback implements SynthesizerListener {
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
		}

		public void onCompleted(SpeechError error) {
			// Success shows a short toast; an error shows its plain description.
			if (error == null) {
				showToast("播放完成 ");
			} else if (error != null) {
				showToast(error.getPlainDescription(true));
			}
		}

		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

		public void onSpeakBegin() {
		}

		public void onSpeakPaused() {
		}

		public void onSpeakProgress(int percent, int beginPos, int endPos) {
		}

		public void onSpeakResumed() {
		}
	}
}
