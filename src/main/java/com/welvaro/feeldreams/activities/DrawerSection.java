/*
 * Drawer entries with fixed integer codes. getCode and fromCode convert in both directions, so a
 * stored code can be turned back into a section.
 */
package com.welvaro.feeldreams.activities;

public enum DrawerSection {
	User(0), 
	Notifications(1), 
	Dreams(2), 
	NewDream(3), 
	Dreamers(4), 
	Logout(5);

	private final int code;
	
	private DrawerSection(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static DrawerSection fromCode(int code) {
		DrawerSection result;
		
		switch (code) {
		case 0:
			result = User;
			break;
		case 1:
			result = Notifications;
			break;
		case 3:
			result = NewDream;
			break;
		case 4:
			result = Dreamers;
			break;
		case 5:
			result = Logout;
			break;
		case 2:
		// Any unknown code, such as 7 or -1, falls back to Dreams, the same as 2.
		default:
			result = Dreams;
			break;
		}
					
		return result;
	}
}
