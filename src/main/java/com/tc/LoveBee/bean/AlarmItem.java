/*
 * Plain holder for one alarm's stored fields plus a time state that callers set for display.
 * getDateTime and setDateTime read and write the same field as getTime and setTime, so either pair
 * changes the one HH:mm value.
 */
package com.tc.LoveBee.bean;

/**
 * 闹钟实体。time 与 dateTime 指同一个值（HH:mm）。
 */
public class AlarmItem {
	private Integer id;
	private String content;
	/** yyyy-MM-dd */
	private String date;
	/** HH:mm */
	private String time;
	/** 0不重复，1每小时，2每天，3每周，4每月，5每年 */
	private Integer repeatType;
	/**
	 * The adapter treats 1 as done and any other value as not done; being an Integer, it is null
	 * until set.
	 */
	private Integer isEnd;
	private String musicName;
	private String musicPath;
	private String createTime;
	/** 1未到，0现在，-1已过 */
	private int timeState;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Alias of getTime: both return the same field.
	 */
	public String getDateTime() {
		return time;
	}

	public void setDateTime(String dateTime) {
		this.time = dateTime;
	}

	public Integer getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(Integer repeatType) {
		this.repeatType = repeatType;
	}

	public Integer getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(Integer isEnd) {
		this.isEnd = isEnd;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getMusicPath() {
		return musicPath;
	}

	public void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Defaults to 0, which the adapter shows as "now", until setTimeState is called.
	 */
	public int getTimeState() {
		return timeState;
	}

	public void setTimeState(int timeState) {
		this.timeState = timeState;
	}
}
