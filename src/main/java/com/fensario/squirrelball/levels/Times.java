/*
 * Formats a time in seconds as display text: a float becomes mm:ss.hh, an int becomes mm:ss, and
 * convertSimpleTime gives a number with up to two decimals. Each call overwrites the shared text
 * fields and returns the new string.
 */
package com.fensario.squirrelball.levels;

import java.text.NumberFormat;

public class Times {
	private String timeText				= "00:00";
	private String timeMinText			= "00";
	private String timeSecText			= "00";
	private String timeMilText			= "00";
	NumberFormat format					= NumberFormat.getNumberInstance();
	
	public Times(){
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(2);
	}
	
	public String convertTime(float time){
		// The cast binds before division, so seconds are truncated first. For example, 125.678
		// gives 2 minutes, 5 seconds and 67 hundredths, which is "02:05.67". Minutes have no upper
		// cap, so 6000 gives "100:00.00".
		int timeMin						= (int)time / 60;
		int timeSec						= (int)time % 60;
		// hundredths of a second
		int timeMil						= (int)(time % 1 * 100.0f);
		System.out.println(timeMil);
		if(timeMin < 10){
			timeMinText					= "0" + timeMin;
		} else {
			timeMinText					= "" + timeMin;
		}
		if(timeSec < 10){
			timeSecText					= "0" + timeSec;
		} else {
			timeSecText					= "" + timeSec;
		}
		if(timeMil < 10){
			timeMilText					= "0" + timeMil;
		} else {
			timeMilText					= "" + timeMil;
		}
		timeText						= timeMinText + ":" + timeSecText + "." + timeMilText;
		
		return timeText;
	}
	
	/**
	 * Uses the same zero padding on whole seconds, so 75 gives "01:15".
	 */
	public String convertTimeInt(int time){
		int timeMin						= time / 60;
		int timeSec						= time % 60;
		if(timeMin < 10){
			timeMinText					= "0" + timeMin;
		} else {
			timeMinText					= "" + timeMin;
		}
		if(timeSec < 10){
			timeSecText					= "0" + timeSec;
		} else {
			timeSecText					= "" + timeSec;
		}
		timeText						= timeMinText + ":" + timeSecText;
		
		return timeText;
	}
	
	/**
	 * Only values under 10 get one leading zero. For example, 3.5 gives "03.5", since trailing
	 * fraction zeros are dropped. The decimal separator and any digit grouping follow the default
	 * locale.
	 */
	public String convertSimpleTime(float time){
		if(time < 10){
			timeText					= "0" + format.format(time);
		} else {
			timeText					= "" + format.format(time);
		}
		
		return timeText;
	}

}
