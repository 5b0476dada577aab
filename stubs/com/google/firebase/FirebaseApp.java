// Stand-in for com.google.firebase.FirebaseApp (Firebase, from Google Maven, which this build cannot
// reach). The app calls only initializeApp(Context) and ignores the result; with no Firebase
// settings the real library returns null, and so does this.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

	public static FirebaseApp initializeApp(Context context) {
		return null;
	}
}
