/*
 * Provides the screen for adding a new alarm or editing an existing one. The user types or
 * dictates the alarm text and picks the date and time on five wheels, a repeat type and an
 * optional music file. The add handler reads the wheels and asks TimeUtil for the next occurrence.
 * It then updates the database row when opened from the detail screen (source 2), and otherwise
 * inserts a new row. For voice input, the speech SDK dialog feeds RecognizerResultListener, which
 * joins the result fragments and runs RecognizeTask to pull dates and times out of the text and
 * rebuild the wheels. onCreate must fill the edit fields before initViews, because initViews reads
 * them to prefill the views.
 */
package com.tc.LoveBee;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.tc.LoveBee.bean.AlarmItem;
import com.tc.LoveBee.datetime.wheelview.NumericWheelAdapter;
import com.tc.LoveBee.datetime.wheelview.WheelView;
import com.tc.LoveBee.util.DateUtil;
import com.tc.LoveBee.util.JsonParser;
import com.tc.LoveBee.util.TimeTextParser;
import com.tc.LoveBee.util.TimeUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as content, musicName, alarmTime, repeatType and alarmId carry values loaded in
 * onCreate into initViews, and are read back when the alarm is saved.
 */
public class AlarmActivity extends BaseActivity implements View.OnClickListener {
	private DBApplication database = null;
	
	/**时间日期显示相关*/
	/** 记录日历 */
	private Calendar calendar;
	/**
	 * Shows the stored time in edit mode, and is overwritten with the "yyyy-MM-dd HH:mm" string
	 * built when the user presses add.
	 */
	TextView dateTimeText;
	// 年, 月, 日, 时, 分
	private int alarmYear,alarmMonth,alarmDay,alarmHour,alarmMinute;
    // Starting year
    static int minYear = 2000;
    // Ending year
    private static int maxYear = 2100;
    /**年-小时 WheelView*/
    WheelView yearWheel;
    /**
     * The wheel fields are reassigned on every setupTimePicker call, so onClick always reads the
     * most recently built wheels.
     */
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**判断日期是否是长+小月*/
    List<String> longMonthList;
    /**
     * Both month lists hold unpadded month numbers, because setupTimePicker looks them up with
     * String.valueOf of a 1-based month.
     */
    List<String> shortMonthList;
    //重复按钮 
    private TextView repeatText;
    private TextView labelText;
    /**音乐相关*/
	private TextView musicText;
	/**
	 * An empty musicName means no file was chosen; initViews then shows a hint instead.
	 */
	private String musicName = "";
	/**
	 * Holds the URI string returned by the file picker, not a file-system path.
	 */
	private String musicPath = "";
	/**来源*/
	private int source = 0;//0首页，1闹钟列表，2详细界面
	/**记录闹钟保存的次数*/
	private int savedCount = 0;
	/**0不重复，1每小时，2每天，3每周，4每月，5每年*/
	private int repeatType = 0;
	/**语音识别框*/
	private ImageView voiceButton;
	/**闹钟名称*/
	private EditText contentEdit;
	private LinearLayout backLayout;
	//定义长月和短月
	String[] longMonths = 	{"1","3","5","7","8","10","12"};        //Long months
    String[] shortMonths = {"4","6","9","11"};                    //short months
    /** 添加 */
    private LinearLayout addLayout;
    /** 时间picker * **/
    private LinearLayout wheelContainer;
    
	/**
	 * Initial text for the content field; it is only filled when editing an alarm.
	 */
	private String content = "";
	/**
	 * Empty for a new alarm, which makes the picker start at the current moment; in edit mode it
	 * holds "yyyy-MM-dd HH:mm".
	 */
	private String alarmTime  = "";
	/**
	 * The one AlarmItem filled from the wheels and form and passed to insertAlarm or updateAlarm.
	 */
	private AlarmItem alarmInfo = new AlarmItem();// 便利类
	/**
	 * Stays 0 for a new alarm; in edit mode it is the row id that updateAlarm targets.
	 */
	private Integer alarmId = 0;
	/**
	 * The paused flag loaded in edit mode, copied into alarmInfo on save.
	 */
	private Integer endFlag = 0;
	/**
	 * The stored time of the alarm being edited, or null for a new one; passed to
	 * TimeUtil.getNextOccurrence with the repeat type.
	 */
	private String originalTime = null;
	/**
	 * The linked map keeps arrival order, so joining its values rebuilds the sentence in order.
	 * Keying by the result's sn makes a repeated sn replace its earlier text instead of adding it
	 * twice.
	 */
	private HashMap<String,String> speechResults = new LinkedHashMap<String, String>();
	/**智能闹钟，语音识别之前文本框里面的内容*/
	private String textBeforeVoice = "";
	
	 /**
	  * Chooses a base font size from the display width in pixels. For example, 480 gives 24 and
	  * 320 gives 14, and any width above 540 keeps the default 30. setupTimePicker adds 10, so a
	  * 480-pixel screen gets 34.
	  */
	 public static int getTextSizeByWidth(WindowManager wm){
		 	int width = wm.getDefaultDisplay().getWidth();
			int siz = 30;//默认字号
			if(width<=240){
				siz = 10;
			}else if(width<=320){
				siz = 14;
			}else if(width<=480){
				siz = 24;
			}else if(width<=540){
            	siz = 26;
            }
			return siz;
	  }
	
	// 帮助方法 提示
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		/**语音识别闹钟*/
		voiceButton = (ImageView) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        /**闹钟内容*/
        contentEdit = (EditText) findViewById(R.id.mSourceText);
        // Prefills the alarm text only when onCreate loaded one for editing.
        if(content!=""){
        	contentEdit .setText(content);
        }
        /**时间*/
		dateTimeText = (TextView) findViewById(R.id.tv_datetime);
		dateTimeText.setOnClickListener(this);
		/**音乐*/
		musicText = (TextView) findViewById(R.id.tv_music);
		musicText.setOnClickListener(this);
		// Shows the chosen file name when one exists, and otherwise a hint to pick a music file.
		if(!"".equals(musicName)){
			musicText.setText(musicName);
		}else{
			musicText.setText("可以选择手机里的音乐文件");
		}
		labelText = (TextView) findViewById(R.id.tv_d);
		labelText.setOnClickListener(this);
		//返回
		backLayout = (LinearLayout) findViewById(R.id._back);
		backLayout.setOnClickListener(this);
		/**添加*/
		addLayout = (LinearLayout) findViewById(R.id.ll_add);
		addLayout.setOnClickListener(this);
		/*时间选择轮子*/
		wheelContainer = (LinearLayout) findViewById(R.id.ll_WheelView);
		
		/**重复类型*/
		repeatText = (TextView) findViewById(R.id.tv_type);
		repeatText.setOnClickListener(this);
		// Labels follow repeatType codes 0 to 5; any other value leaves the layout's own text in
		// place.
		switch (repeatType) {
		case 0:
			repeatText.setText(getString(R.string.repeat_no));
			break;
			
		case 1:
			repeatText.setText(getString(R.string.repeat_hour));
			break;
			
		case 2:
			repeatText.setText(getString(R.string.repeat_day));
			break;
			
		case 3:
			repeatText.setText(getString(R.string.repeat_week));
			break;
			
		case 4:
			repeatText.setText(getString(R.string.repeat_month));
			break;
			
		case 5:
			repeatText.setText(getString(R.string.repeat_year));
			break;

		default:
			break;
		}
		// 获取日历实例，声明成员变量
        calendar = Calendar.getInstance(); 
        // In edit mode the calendar moves to the stored time so the wheels open on it; otherwise
        // it stays at now.
        if(alarmTime != ""){
        	calendar.setTime(DateUtil.toDate(alarmTime));
        	dateTimeText.setText(DateUtil.toDisplayText(DateUtil.toDate(alarmTime)));
        }
        // Calendar.MONTH is zero-based, which matches the month index setupTimePicker expects.
        setupTimePicker(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}
	
	/**
     * 重复选择弹窗
     */
	private void showRepeatDialog(){
		//首先，创建一个等同于Activity的Dialog
		Dialog dialog = new Dialog(this, R.style.dialog_translucent);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Makes the dialog window slightly translucent.
		lp.alpha = 0.92f;
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		dialogWindow.setAttributes(lp);//将属性设置给窗体
		LayoutInflater inflater = LayoutInflater.from(this);// 从当前的Activity中或当前的LayoutInflater对象
		View layout = inflater.inflate(R.layout.dialog_typechoice_click, null);//获得自定义布局
        dialog.setCanceledOnTouchOutside(true);//手机上点击dialog以外的区域，收回dialog
		dialog.setContentView(layout);//将获取到的布局显示在Dialog中
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置他的高度
        // The dialog is 30 pixels narrower than the screen.
        lp.width= getWindowManager().getDefaultDisplay().getWidth()-30;
        dialog.show(); //总之就是最后一步显示当前的Dialog
        // The constructor wires every button to itself, so the listener lives through the buttons
        // and needs no stored reference.
        new RepeatChoiceListener(dialog ,layout,repeatType);
	}
	
	
	
	/**
	 * Handles the repeat-choice dialog: its constructor finds the six repeat buttons and the close
	 * button and highlights the current choice. A click then writes the new code into repeatType
	 * and repeatText.
	 */
	class RepeatChoiceListener implements View.OnClickListener {

		private Dialog dialog;
		 //不重复
        private Button noRepeatButton;
        //每天
        private Button dayRepeatButton;
        //每时
        private Button hourRepeatButton;
        //每星期
        private Button weekRepeatButton;
        //每月
        private Button monthRepeatButton;
        //每年
        private Button yearRepeatButton;
        
        private Button closeButton;

		public RepeatChoiceListener(Dialog dialog, View layout, int type) {
			this.dialog = dialog;
			noRepeatButton = (Button) layout.findViewById(R.id.no_repeat);
			noRepeatButton.setOnClickListener(this);
			hourRepeatButton = (Button) layout.findViewById(R.id.hour_repeat);
			hourRepeatButton.setOnClickListener(this);
			dayRepeatButton = (Button) layout.findViewById(R.id.day_repeat);
			dayRepeatButton.setOnClickListener(this);
			weekRepeatButton = (Button) layout.findViewById(R.id.week_repeat);
			weekRepeatButton.setOnClickListener(this);
			monthRepeatButton = (Button) layout.findViewById(R.id.month_repeat);
			monthRepeatButton.setOnClickListener(this);
			yearRepeatButton = (Button) layout.findViewById(R.id.year_repeat);
			yearRepeatButton.setOnClickListener(this);
			closeButton = (Button) layout.findViewById(R.id.bt_close);
			closeButton.setOnClickListener(this);
			// The button for the current repeat type is drawn in red so the user can see the
			// existing choice.
			switch (type) {
			case 0:
				noRepeatButton.setTextColor(Color.parseColor("#fa0606"));
				break;
				
			case 1:
				hourRepeatButton.setTextColor(Color.parseColor("#fa0606"));
				break;
				
			case 2:
				dayRepeatButton.setTextColor(Color.parseColor("#fa0606"));
				break;
				
			case 3:
				weekRepeatButton.setTextColor(Color.parseColor("#fa0606"));
				break;
				
			case 4:
				monthRepeatButton.setTextColor(Color.parseColor("#fa0606"));
				break;
				
			case 5:
				yearRepeatButton.setTextColor(Color.parseColor("#fa0606"));
				break;
				
			default:
				break;
			}
		}

		@Override
		public void onClick(View v) {
			// A repeat button sets both the code and the visible label. The close button falls to
			// default and changes neither.
			switch (v.getId()) {
			case R.id.no_repeat:
				repeatType = 0;
				repeatText.setText(getString(R.string.repeat_no));
				break;
				
			case R.id.hour_repeat:
				repeatType = 1;
				repeatText.setText(getString(R.string.repeat_hour));
				break;
				
			case R.id.day_repeat:
				repeatType = 2;
				repeatText.setText(getString(R.string.repeat_day));
				break;
				
			case R.id.week_repeat:
				repeatType = 3;
				repeatText.setText(getString(R.string.repeat_week));
				break;
				
			case R.id.month_repeat:
				repeatType = 4;
				repeatText.setText(getString(R.string.repeat_month));
				break;
				
			case R.id.year_repeat:
				repeatType = 5;
				repeatText.setText(getString(R.string.repeat_year));
				break;

			default:
				break;
			}
        	// Dismissal runs after the switch, so every button, including close, shuts the dialog.
        	dialog.dismiss();
		}
		
	}
	
	/**
	 * 如果savedCount>0，表示有闹钟保存了，根据来源设置返回结果，
	 * 然后结束当前界面
	 */
	private void finishWithResult(){
		// A result is set only after at least one save. With no save, the caller gets the default
		// canceled result from finish.
		if(savedCount > 0){
			if(source == 0){//首页
				setResult(RESULT_OK, new Intent(this, LoveBeeActivity.class));
			}else if(source==1 || source==2){//闹钟列表或者闹钟详情页
				setResult(RESULT_OK, new Intent(this, AlarmListActivity.class));
			}
		}
		this.finish();
	}
	
	
	/**
	 * 语音识别
	 */
	private void startVoiceRecognition() {
		// ① 创建RecognizerDialog对象
		RecognizerDialog mDialog = new RecognizerDialog(this,new SpeechInitListener()); 
		// 设置参数
		mDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// Recognition is set to Mandarin Chinese.
		mDialog.setParameter(SpeechConstant.ACCENT, "mandarin");
		// Each recognition result is delivered to RecognizerResultListener.
		mDialog.setListener(new RecognizerResultListener());
		mDialog.show();
	}
	
	class SpeechInitListener implements InitListener {		
		@Override
		public void onInit(int code) {
			// Only a failed initialization is reported; success shows nothing.
			if( code != ErrorCode.SUCCESS) {
				showToast("初始化失败 ");
			}		
		}
	}
	class RecognizerResultListener implements RecognizerDialogListener {

		@Override
		public void onResult(RecognizerResult result, boolean isLast) {
			// The text is parsed before the sn is read. If the JSON fails to parse, sn stays null
			// and the text is stored under a null key, which HashMap permits.
			String text = JsonParser.parseResult(result.getResultString());
			// 解析多个JSON数据时，需要获取每个JSON的序列号，以保证数据正确性
			String sn = null;
			JSONObject resultJson = null;
			try {
				resultJson = new JSONObject(result.getResultString());
				sn = resultJson.optString("sn");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A result with an sn already in the map overwrites that fragment.
			speechResults.put(sn, text);
			
			StringBuffer resultBuffer = new StringBuffer();
			// Rebuilds the full text from every fragment received in this session, in arrival
			// order.
			for(String key : speechResults.keySet()){
				resultBuffer.append(speechResults.get(key));
			}
			
			// A task runs on every result callback, not only the last one, so the text field and
			// wheels refresh with each partial result, each time from the whole joined text.
			new RecognizeTask().execute(resultBuffer.toString());
		}

		@Override
		public void onError(SpeechError error) {
		}
	}
	
	/**
	 * doInBackground only copies the text. All parsing and view updates happen in onPostExecute on
	 * the UI thread.
	 */
	class RecognizeTask extends AsyncTask<Object, Object, Void>{
		private String resultText = "";
		@Override
		protected Void doInBackground(Object... params) {
			resultText = params[0].toString();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The date defaults to today unless a period or relative date is found below.
			String alarmDate = DateUtil.format(new Date(), "yyyy-MM-dd");
			String alarmTime = "";			
			if(!"".equals(resultText)){
				resultText = TimeTextParser.convertNumbers(resultText);//数字转换
				//1.获取规定的时间段，如今早、明早
		    	InputStream is = this.getClass().getResourceAsStream("/assets/aihelplist1.xml");
		    	// Returns the matched period phrase and its date, looked up with the bundled XML
		    	// asset. Element 0 is empty when nothing matched.
		    	String[] timePeriodArray = TimeTextParser.findTimePeriod(resultText,is);
		    	String timePeriod = timePeriodArray[0];		    	
		    	String periodDate = timePeriodArray[1];
		    	// A period phrase gives a default clock time: morning phrases get 07:30 and
		    	// evening phrases 20:00. A date that comes with the period replaces today.
		    	if(!"".equals(timePeriod)) {//有时段就给一个默认时间点
		    		if(!"".equals(periodDate)) alarmDate = periodDate;
		    		if("今早".equals(timePeriod)){
			    		alarmTime = "07:30";//"07:30"
			    	}else if("今晚".equals(timePeriod)){
			    		alarmTime = "20:00";
			    	}else if("明早".equals(timePeriod)){
			    		alarmTime = "07:30";
			    	}else if("明晚".equals(timePeriod)){
			    		alarmTime = "20:00";
			    	}else if("后晚".equals(timePeriod)){
			    		alarmTime = "20:00";
			    	}
		    	}
		    	//2.获取规定的相对时间
		    	String[] dateArray = TimeTextParser.findRelativeDate(resultText);    	
		    	String relativeDays = dateArray[0];
		    	// A relative date found here overrides any date set by the period step.
		    	if(!"".equals(relativeDays) && !"".equals(dateArray[1])) alarmDate = dateArray[1];		    	
		    	//3.获取时间点
		    	String[] timeArray = TimeTextParser.findTimePoint(resultText);
		    	String timePoint = timeArray[0];
		    	// An explicit time point replaces the period's default time. After this line,
		    	// alarmTime holds timeArray[1] whenever that value is non-empty.
		    	if(!"".equals(timePoint) && !"".equals(timeArray[1])) alarmTime = timeArray[1];//智能闹钟语音识别的时候覆盖上面的时间段的时间	    	
		    	//4.获取相对时间，如半小时后、一分钟后
		    	InputStream is2 = this.getClass().getResourceAsStream("/assets/ttaitimehelper.xml");
		    	// The result holds the matched phrase, a computed clock time, a type code and a
		    	// count of minutes, in that order.
		    	String[] relativeTimeArray = TimeTextParser.findRelativeTime(resultText, is2);
		    	String relativeTime = relativeTimeArray[0];
		    	String realTime = relativeTimeArray[1];
		    	String relativeType = relativeTimeArray[2];
		    	/**最终提取的剩余时间*/
		    	String minutesLater = relativeTimeArray[3];
		    	if(!"".equals(relativeTime)){
					// Type 1 moves a found time point to the 12-hour range. For example, "15:30"
					// becomes "03:30", while "09:00" is only re-padded to "09:00".
					if("1".equals(relativeType)){
						if(!"".equals(timeArray[1])){
							String[] pointArray = alarmTime.split(":");
			    			int time = Integer.parseInt(pointArray[0]);
			    			if(time > 12){
			    				time -= 12;
			    			}
			    			
			    			if(time < 10){
			    				alarmTime = "0"+ time + ":" + pointArray[1];
			    			}else{
			    				alarmTime = time + ":" + pointArray[1];
			    			}
						}else if(!"".equals(realTime)){
							alarmTime = realTime;
						}
						
					}else if("2".equals(relativeType)){
						// Type 2 moves a found morning hour into the afternoon. For example,
						// "08:15" becomes "20:15", while "14:00" stays as it is.
						if(!"".equals(timeArray[1])){
							String[] pointArray = alarmTime.split(":");
							int time = Integer.parseInt(pointArray[0]);
			    			if(time < 12){
			    				time += 12;
			    			}
			    			if(time < 10){
			    				alarmTime = "0"+ time + ":" + pointArray[1];
			    			}else{
			    				alarmTime = time + ":" + pointArray[1];
			    			}
						}else if(!"".equals(realTime)){
							alarmTime = realTime;
						}
					}else if("3".equals(relativeType)){
						// Type 3 uses the current clock time.
						alarmTime = DateUtil.format(new Date(), "HH:mm");
					}  else if("5".equals(relativeType)){
						// Type "5" adds minutesLater to now. Calendar rolls the minute overflow into
						// the hour, so 14:50 plus 20 gives 15:10, and into the date past midnight.
						Calendar thisCal = Calendar.getInstance();
						thisCal.setTime(new Date());
						int minute = thisCal.get(Calendar.MINUTE);
						int addMinute = Integer.parseInt(minutesLater);	
						thisCal.set(Calendar.MINUTE, minute + addMinute);
						//更新日期time
						alarmTime = DateUtil.format(thisCal.getTime(), "HH:mm");
						alarmDate = DateUtil.format(thisCal.getTime(), "yyyy-MM-dd");
					} else{
						// Any other type uses the computed clock time when there is one.
						if(!"".equals(realTime)){
							alarmTime = realTime;
						}
					}
		    	}
		    	//删除已被识别的时间字符
				if(!"".equals(timePeriod)) resultText = TimeTextParser.removeText(resultText,timePeriod);
				if(!"".equals(relativeDays)) resultText = TimeTextParser.removeText(resultText,relativeDays);
				if(!"".equals(timePoint)) resultText = TimeTextParser.removeText(resultText,timePoint);
				if(!"".equals(relativeTime)) {
					resultText = TimeTextParser.removeText(resultText,relativeTime);
					if(!"".equals(timePoint)) resultText = TimeTextParser.removeText(resultText,timePoint);
				}
				//只识别出日期、没有具体时间时，默认9点
				if((!"".equals(periodDate) || !"".equals(dateArray[1]) || !"".equals(timeArray[1]) || !"".equals(realTime))
				   && (!"".equals(periodDate) || !"".equals(dateArray[1]))
				   && "".equals(timeArray[1]) && "".equals(realTime) && "".equals(alarmTime)){
					alarmTime = "09:00";
				}
			}else{//拿不到结果的情况（没有说话）
				// No recognized text leaves the time blank, so the check below falls back to now.
				alarmTime = "";
			}
			// Any path that produced no time uses the current hour and minute.
			if("".equals(alarmTime)) {
				alarmTime = DateUtil.format(new Date(), "HH:mm");
			}
			
			/**将语音内容显示*/
			contentEdit .setText(textBeforeVoice + resultText);
			contentEdit.setSelection(contentEdit.length());
			/**设置时间*/
			wheelContainer.removeAllViews();
			// The date string's month is 1-based and is turned into a zero-based index. For
			// example, "2024-03-05" gives year 2024, month 2 and day 5.
			setupTimePicker(Integer.parseInt(alarmDate.split("-")[0]), Integer.parseInt(alarmDate.split("-")[1])-1,
	    			Integer.parseInt(alarmDate.split("-")[2]), Integer.parseInt(alarmTime.split(":")[0]), Integer.parseInt(alarmTime.split(":")[1]));
			if(dialog != null ){
				dialog.dismiss();
			}
		}		
	}
	
	public void startVoiceInput(){
		startVoiceRecognition();
	}
	
	 /**
     * 初始化时间
    * @param year
    * @param month
    * @param day
    * @param hours
    * @param mins
    */
   public void setupTimePicker(int year, int month, int day, int hours, int mins) {
	       // Inflates a new wheel layout, sets all five wheels and adds the layout to
	       // wheelContainer. month is zero-based and day is 1-based. The year is stored as an
	       // offset from minYear, so it must fall in 2000 to 2100 to map to a real item.
	       longMonthList = Arrays.asList(longMonths);                        //Create longMonths List
           shortMonthList = Arrays.asList(shortMonths);                    //Create ShortMonths List
           LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        		View wheelLayout = mInflater.inflate(R.layout.ll_time_layout,  null);
        		// The wheel text size is the width-based size plus 10.
        		int textSize =  10+getTextSizeByWidth(this.getWindow().getWindowManager());
        		// Setting the adapters for year , month,date,hours and minutes
        		yearWheel = (WheelView) wheelLayout.findViewById(R.id.year);
        		NumericWheelAdapter yearAdapter = new NumericWheelAdapter( minYear, maxYear);
        		yearWheel.setAdapter(yearAdapter);
        		yearWheel.setCyclic(true);
        		yearWheel.setLabel("年");
        		// The year item is an offset: 2024 selects item 24 and onClick adds minYear back.
        		yearWheel.setCurrentItem(year-minYear);
        		monthWheel = (WheelView) wheelLayout.findViewById(R.id.month);
        		NumericWheelAdapter monthAdapter = new NumericWheelAdapter( 1, 12);  
        		monthWheel.setAdapter(monthAdapter);
        		monthWheel.setCyclic(true);
        		monthWheel.setLabel("月");
        		monthWheel.setCurrentItem(month);
        		int curMonth = month +1;
        		dayWheel = (WheelView) wheelLayout.findViewById(R.id.day);
        		dayWheel.setCyclic(true);
        		// The day count follows the month: 31 for long months, 30 for short ones, and for
        		// February the Gregorian leap rule. So 2024 and 2000 give 29, while 2100 gives 28.
        		if(longMonthList.contains(String.valueOf(curMonth))){               //if month is long
                    NumericWheelAdapter  dateAdapter3 = new
                    NumericWheelAdapter(1, 31);
                       dayWheel.setAdapter(dateAdapter3);               	//Setting adapter to day picker
                }else if (shortMonthList.contains(String.valueOf(curMonth))){                        //if month having 30 days
                	NumericWheelAdapter  dateAdapter2 = new
                    NumericWheelAdapter(1, 30);
                	dayWheel.setAdapter(dateAdapter2);
                }else{
                    if((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))                        //to check leap year
                    {                        NumericWheelAdapter  dateAdapter1 = new
                        NumericWheelAdapter(1, 29);                            //Setting adapter to dateAdapter
                        dayWheel.setAdapter(dateAdapter1);
                    }else{
                    	NumericWheelAdapter  dateAdapter1 = new
                        NumericWheelAdapter(1, 28);                            //Setting adapter to dateAdapter
                    	dayWheel.setAdapter(dateAdapter1);
                    }
                }
        		dayWheel.setLabel("日");
        		// Day wheel items start at index 0 for day 1.
        		dayWheel.setCurrentItem(day-1);
        		hourWheel = (WheelView) wheelLayout.findViewById(R.id.hour);
        		NumericWheelAdapter hourAdapter = new NumericWheelAdapter( 0, 23);
        		hourWheel.setAdapter(hourAdapter);
        		hourWheel.setCyclic(true);
        		hourWheel.setCurrentItem(hours);
        		minuteWheel = (WheelView) wheelLayout.findViewById(R.id.mins);
        		// The "%02d" format pads minutes, so 5 is shown as "05".
        		NumericWheelAdapter minuteAdapter =new NumericWheelAdapter( 0, 59, "%02d");
        		minuteWheel.setAdapter(minuteAdapter);
        		minuteWheel.setCyclic(true);
        		minuteWheel.setCurrentItem(mins);
        		
        		// Adding listeners for year, month and day
        		AlarmYearWheelListener listener_year = new AlarmYearWheelListener(this);
        		AlarmMonthWheelListener listener_month = new AlarmMonthWheelListener(this);
        		AlarmDateWheelListener listener = new AlarmDateWheelListener(this);
        		
        		yearWheel.addChangingListener(listener_year);
        		monthWheel.addChangingListener(listener_month);
        		dayWheel.addChangingListener(listener);
        		// The computed text size is assigned directly to each wheel's public field.
        		dayWheel.textSize = textSize;
        		hourWheel.textSize = textSize;
        		minuteWheel.textSize = textSize;
        		monthWheel.textSize = textSize;
        		yearWheel.textSize = textSize;
        		wheelContainer.addView(wheelLayout);
        }
        
   		
	/*--------------------------------闹钟内容--------------------------
	 *--------------------------------闹钟内容--------------------------
	 *--------------------------------闹钟内容--------------------------*/
	
	
	// 音乐
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 答应的动作，将内容显示在文本框里面
		if (resultCode == RESULT_OK) {
			// The request code is not checked; in this class only the music picker is started for
			// a result, with code 1. Any exception, such as missing data, is printed and the old
			// selection stays.
			try {
				Uri uri = data.getData();
				File f = new File(uri.getPath());
				musicName = f.getName();
				musicPath = uri.toString();
				musicText.setText(musicName); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	@Override
	public void onClick(View v) {
		// Routes clicks for back, add, voice, repeat type and music choice.
		switch (v.getId()) {
		case R.id._back://响应返回键
			finishWithResult();
			break;
			
		case R.id.ll_add://闹钟内容-添加键
			String name = contentEdit.getText().toString();
			//校验闹钟内容
			if("".equals(name)) {
				Toast.makeText(this, "闹钟内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// Turns wheel indexes back into values. For example, year item 24 becomes 2024, month
			// item 2 becomes 3 and day item 4 becomes 5.
			alarmYear = yearWheel.getCurrentItem() + minYear;
	        alarmMonth  = monthWheel.getCurrentItem() + 1;
	        alarmDay = dayWheel.getCurrentItem() + 1;
	        alarmHour = hourWheel.getCurrentItem();
	        alarmMinute = minuteWheel.getCurrentItem();
	        // Builds a zero-padded "yyyy-MM-dd HH:mm" string. For example, 2024, 3, 5, 7, 5 gives
	        // "2024-03-05 07:05".
	        alarmTime =  alarmYear + "-" +(alarmMonth < 10?"0"+alarmMonth:alarmMonth) +"-" 
	        		+ (alarmDay < 10?"0"+alarmDay:alarmDay)+ " " + (alarmHour < 10 ? "0" + alarmHour: alarmHour) + ":"
	        		+ (alarmMinute < 10 ? "0" + alarmMinute : alarmMinute);
	        dateTimeText.setText(alarmTime);
	        
	        //计算闹钟的时间
	        String alarmDateTime = TimeUtil.getNextOccurrence(repeatType, alarmTime, originalTime);
	       
	        // The substrings expect the "yyyy-MM-dd HH:mm" layout: characters 0 to 9 are the date
	        // and 11 to 15 the time.
	        alarmInfo.setDate(alarmDateTime.substring(0, 10));//time
	        alarmInfo.setTime(alarmDateTime.substring(11, 16));//time
	        alarmInfo.setContent(name);
	        alarmInfo.setRepeatType(repeatType);//type
	        alarmInfo.setIsEnd(endFlag);//isend
	        alarmInfo.setMusicName(musicName);//alarmMName
	        alarmInfo.setMusicPath(musicPath);//alarmMPath
	        alarmInfo.setId(alarmId);
	        
			//从详细界面进入，说明编辑
			if(source == 2){
				// Saving an edit always clears the paused flag, whatever was loaded.
				alarmInfo.setIsEnd(0);//是否暂停被置为0
				boolean result = database.updateAlarm(alarmInfo) ;
				// If the update fails, the screen stays open with no message.
				if(result){
					savedCount++;
					finishWithResult();
					Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
				}
				break;
			}
			
			//添加闹钟
			alarmInfo.setCreateTime(DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
			// The creation timestamp is set only for new alarms.
			boolean addSuccess = database.insertAlarm(alarmInfo);
			//添加闹钟成功后，退出到主界面，显示该闹钟的信息
			 if(addSuccess){
				    String cn = contentEdit.getText().toString();
				    // The toast shows at most the first 10 characters of the alarm text.
				    if(cn.length()>10){
				    	cn = cn.substring(0, 10);
				    }
				    // The toast uses the time picked on the wheels, not the next occurrence that
				    // was saved.
				    Toast.makeText(this, "闹钟添加成功\n"+DateUtil.toFriendlyText(dateTimeText.getText().toString())+cn, Toast.LENGTH_SHORT).show();
				    savedCount++;//累加保存的闹钟个数
				    finishWithResult();
				    break;
			  }else{
					// A failed insert leaves the screen open so the user can retry.
					Toast.makeText(this, "闹钟添加失败", Toast.LENGTH_SHORT).show();
			  }	
			
			break;
			
		case R.id.btn_voice:
			//保存之前的内容，语音智能识别之后加上去
			textBeforeVoice = contentEdit.getText().toString() ;
			// Fragments from an earlier dictation are cleared so they are not joined into this
			// one.
			speechResults.clear();
			startVoiceInput();
			break;
		
			
		case R.id.tv_type:
			showRepeatDialog();
			break;
			
		case R.id.tv_music:
			// Any openable file of any MIME type can be picked; the result arrives in
			// onActivityResult.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			
			startActivityForResult(intent, 1);
			
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addalarmactivity);
		// 获取数据库访问实例
		database = DBApplication.getInstance();
		//语音识别—讯飞
		SpeechUtility.createUtility(this, "appid=your_iflytek_app_id"); 
		//获取来源	
		source = getIntent().getIntExtra("source", 0);
		
		// In edit mode the map extra must hold id, content, isEnd, type, time, alarmMName and
		// alarmMPath. time must be at least 16 characters in "yyyy-MM-dd HH:mm" form.
		if(source == 2){
			@SuppressWarnings("unchecked")
			Map<String, Object> alarmMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
			alarmInfo.setId(Integer.parseInt(alarmMap.get("id").toString()));
			alarmInfo.setContent(alarmMap.get("content").toString());
			alarmInfo.setIsEnd(Integer.parseInt(alarmMap.get("isEnd").toString()));
			alarmInfo.setRepeatType(Integer.parseInt(alarmMap.get("type").toString()));
			alarmInfo.setDate(alarmMap.get("time").toString().substring(0, 10));
			alarmInfo.setTime(alarmMap.get("time").toString().substring(11, 16));
			alarmInfo.setMusicName(alarmMap.get("alarmMName").toString());
			alarmInfo.setMusicPath(alarmMap.get("alarmMPath").toString());
			
			this.content = alarmInfo.getContent();
			this.musicName = alarmMap.get("alarmMName").toString();
			this.musicPath = alarmMap.get("alarmMPath").toString();
			this.alarmTime = alarmInfo.getDate() + " " + alarmInfo.getTime();
			// Keeps the loaded time so the next occurrence can be worked out against it when
			// saving.
			this.originalTime = alarmTime;
			
			this.repeatType = alarmInfo.getRepeatType();
			this.alarmId = alarmInfo.getId();
			this.endFlag = alarmInfo.getIsEnd();
		}
		// Runs after the edit fields are filled, so the views and wheels show the loaded alarm.
		initViews();
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets any save result before finishing, then the key is still passed to the base
		// class.
		switch (keyCode) {
			// 返回键
			case KeyEvent.KEYCODE_BACK:
				finishWithResult();
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}


		
}
