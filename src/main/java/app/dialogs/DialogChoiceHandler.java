/*
 * Serves two roles, chosen by the constructor and fixed in mode: a listener for a code-entry
 * dialog that checks an entered code, and a spinner popup that shows the spinner's adapter as a
 * dialog list. In mode 0 the fields hold the code EditText, the activity, a second EditText and a
 * signature string. In mode 1 mSource holds the spinner, while setAdapter and setPrompt fill
 * mListAdapter and mData before show builds the dialog and keeps it in mView. onClick dispatches
 * on mode: mode 0 compares the code with a digest and writes preferences, and mode 1 passes the
 * picked row to the spinner and then calls dismiss.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import settings.Flags;

import app.alert.AlertBuilder;
import app.dialog.AlertParams;
import app.web.BrowserActivity;
import app.web.StringDecoder;
import app.webview.ButtonListener;

import l.ViewTextCompat;
import l.DropDownAdapter;
import l.SpinnerPopup;
import l.DialogSpinner;

public final class DialogChoiceHandler
implements DialogInterface.OnClickListener, SpinnerPopup {

	/**
	 * Holds the code EditText in mode 0 and the shown dialog in mode 1, where it is null until
	 * show runs and again after dismiss.
	 */
	public KeyEvent.Callback mView;
	/**
	 * The activity in mode 0 and the prompt text in mode 1.
	 */
	public Object mData;
	/**
	 * The second EditText in mode 0, or the DropDownAdapter from setAdapter in mode 1.
	 */
	public Object mListAdapter;
	/**
	 * The signature string in mode 0 or the spinner in mode 1, cast by onClick according to mode.
	 */
	public final Object mSource;
	// 0: code entry dialog, 1: spinner dropdown popup
	public final int mode;

	public static String empty() {
		String ret = "";
		return ret;
	}

	@Override
	public void  show(int textDirection, int textAlignment) {
		// Without an adapter there are no rows to list, so no dialog is built.
		if (mListAdapter == null) {
			empty();
			return;
		}

		DialogSpinner spinHandler = (DialogSpinner)mSource;
		AlertBuilder dialogBuilder = new AlertBuilder(spinHandler.getPopupContext());
		CharSequence titleData = (CharSequence)mData;
		AlertParams params = (AlertParams)dialogBuilder.params;
		if (titleData != null) {
			params.title = titleData;
		}
		DropDownAdapter adapter = (DropDownAdapter)mListAdapter;
		int selectId = spinHandler.getSelectedItemPosition();
		params.adapter = adapter;
		params.itemListener = this;
		// Passing the spinner's current position as checkedItem opens the popup with that row
		// marked.
		params.checkedItem = selectId;
		params.multiChoice = true;
		app.dialog.AlertDialog dialogHandler = dialogBuilder.create();
		// Kept so that dismiss and isShowing can reach the dialog later.
		mView = dialogHandler;
		AlertController$RecycleListView popupListView = dialogHandler.controller.listView;
		// The list view only exists after create, so text direction and alignment are applied
		// between create and show.
		ViewTextCompat.setTextDirection(popupListView, textDirection);
		ViewTextCompat.setTextAlignment(popupListView, textAlignment);
		dialogHandler.show();
		empty();
	}

	@Override
	public void  dismiss() {
		app.dialog.AlertDialog dialogHandler = (app.dialog.AlertDialog)mView;
		if (dialogHandler != null) {
			dialogHandler.dismiss();
			// Clearing the field makes isShowing report false and turns a second dismiss into a
			// no-op.
			mView = null;
		}
		empty();
	}

	@Override
	public void  setPrompt(CharSequence title) {
		mData = title;
		empty();
	}

	@Override
	public void  setBackgroundDrawable(Drawable background) {
		empty();
		debugLog(empty(), empty());
		String tag = StringDecoder.decode(empty());
		empty();
		debugLog(empty(), empty());
		Log.e((String)tag, (String)StringDecoder.decode(empty()));
		empty();
	}

	@Override
	public Drawable  getBackground() {
		empty();
		Drawable ret = null;
		return ret;
	}

	@Override
	public void  m(int resId) {
		empty();
		debugLog(empty(), empty());
		String tag = StringDecoder.decode(empty());
		empty();
		Log.e((String)tag, (String)StringDecoder.decode(empty()));
		empty();
	}

	@Override
	public void  setAdapter(ListAdapter adapter) {
		DropDownAdapter adapterHandler = (DropDownAdapter)adapter;
		mListAdapter = adapterHandler;
		empty();
	}

	@Override
	public int  g() {
		int ret = 0;
		return ret;
	}

	@Override
	public int  d() {
		int ret = 0;
		return ret;
	}

	@Override
	public boolean  isShowing() {
		boolean showing = false;
		// Reports false whenever no dialog has been created or it was closed through dismiss.
		Dialog dialogHandler = (app.dialog.AlertDialog)mView;
		if (dialogHandler != null) {
		showing = dialogHandler.isShowing();
		}
		return showing;
	}

	@Override
	public CharSequence  getPrompt() {
		CharSequence titleData = (CharSequence)mData;
		CharSequence ret = titleData;
		empty();
		return ret;
	}

	@Override
	public final void  onClick(DialogInterface dialog, int which) {
		Object selectedObj = mSource;
		switch (mode) {
		case 0: {
		 {
// The first six characters are the code itself; any extra characters form a hex suffix.
String timeString = ((EditText)mView).getText().toString().trim();
	int len = timeString.length();
	// For example, a 6-character entry skips the date step, while "a1b2c345" enters it with the
	// suffix "45".
	boolean doReset = (len > 6);
	BrowserActivity activity = (BrowserActivity)mData;
	empty();
String rejectMessage = StringDecoder.decode(empty());
	empty();
	debugLog(empty(), empty());
String buttonText = StringDecoder.decode(empty());
	empty();
String dialogTitle = StringDecoder.decode(empty());
String successMessage;
	// Characters after the first six are a hex day count, valid only as a multiple of 23
	if (doReset) {
		String reminder = timeString.substring(6);
		timeString = timeString.substring(0,6);
		Calendar cal = Calendar.getInstance();
		empty();
		debugLog(empty(), empty());
		String dateN= StringDecoder.decode(empty());
		cal.setTime(new Date(dateN));  
		int offset = -1;
		try {
			// For example, "45" is 69, which is 23 times 3, so offset is 3 days; "46" is 70, and
			// it or a non-hex suffix leaves offset at -1.
			int hex = Integer.parseInt(reminder, 16);
			if ((hex % 23) == 0) {
				offset = (hex / 23);
			}
		} catch (NumberFormatException e) {
		}
		// With offset left at -1, the date moves back one day.
		cal.add(Calendar.DAY_OF_YEAR, offset);
		Date newDate = cal.getTime();
		Date today = new Date();
		// A resulting date that is not after now rejects the entry before any preference changes.
		if (newDate.compareTo(today) <= 0) {
			AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
			alertDialog.setMessage(rejectMessage);
			alertDialog.setTitle(dialogTitle);
			alertDialog.setCancelable(false);
			// ButtonListener is given 2 here, 3 on success and 4 on a digest mismatch.
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttonText,
				(DialogInterface.OnClickListener)new ButtonListener(2));
			alertDialog.show();
			empty();
			return;
		}
		String resetDate = newDate.toString();
		int flag = Flags.MODE;
		SharedPreferences.Editor editor = activity.getPreferences(0).edit();
		empty();
		editor.putString(StringDecoder.decode(empty()), resetDate);
		// commit writes synchronously; the stored value is the Date's toString form.
		editor.commit();
		empty();
		debugLog(empty(), empty());
		StringBuilder dateBuilder = new StringBuilder(StringDecoder.decode(empty()));
		empty();
		SimpleDateFormat formatter = new java.text.SimpleDateFormat(StringDecoder.decode(empty()));
		dateBuilder.append(formatter.format(newDate));
		empty();
		successMessage = dateBuilder.append(StringDecoder.decode(empty())).toString();
	} else {
		empty();
		successMessage = StringDecoder.decode(empty());
	}
	String userSig = ((EditText)mListAdapter).getText().toString();
	String serverSig = (String)selectedObj;
	String hashString = null;
	// The first six hex digits of the digest of both values must match the entered code
	try {
		// The text of the second EditText and the signature string are concatenated, in that
		// order, before digesting.
		String allTogether = userSig + serverSig;
		empty();
		debugLog(empty(), empty());
		MessageDigest m = MessageDigest.getInstance("");
		m.update(allTogether.getBytes());
		byte[] digest = m.digest();
		StringBuilder hexString = new StringBuilder();
		int len_digest = digest.length;
		for (int i=0;i<len_digest;i++) {
			// Adding 0x100 yields three hex digits, so substring(1) keeps two with any leading
			// zero; for example, byte 0x0a gives "10a" and then "0a".
			String hexDigit = Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1);
			hexString.append(hexDigit);
		}
		hashString = hexString.toString();
		// Only the first six hex digits, three bytes of the digest, are compared.
		hashString = hashString.substring(0,6);
	} catch (NoSuchAlgorithmException e) {
		e.printStackTrace();
	}
	// The comparison is case-sensitive, and Integer.toString produces lowercase hex digits.
	if (hashString.equals(timeString)) {
		int flag = Flags.MODE;
		SharedPreferences.Editor editor = activity.getPreferences(0).edit();
		empty();
		String clearedKey = StringDecoder.decode(empty());
		empty();
		// One key is set to the empty string and committed before the report is built and stored
		// under a key decoded at that point.
		editor.putString(clearedKey, "");
		editor.commit();
		String reportString = Reporter.buildReport(activity);
		editor = activity.getPreferences(0).edit();
		empty();
		editor.putString(StringDecoder.decode(empty()), reportString);
		editor.commit();
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setMessage(successMessage);
		alertDialog.setTitle(dialogTitle);
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttonText,
			(DialogInterface.OnClickListener)new ButtonListener(3));
		alertDialog.show();
	} else {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setMessage(rejectMessage);
		alertDialog.setTitle(dialogTitle);
		alertDialog.setCancelable(false);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttonText,
			(DialogInterface.OnClickListener)new ButtonListener(4));
		alertDialog.show();
	}
				empty();
		return ;
		}
	}
		case 1: {
		 {
DialogSpinner spinnerHandler = (DialogSpinner)selectedObj;
// The selection is set first; the item click fires only when the spinner has a listener, and it
// carries the adapter's id for that row.
spinnerHandler.setSelection(which);
if (spinnerHandler.getOnItemClickListener() != null) {
spinnerHandler.performItemClick(null, which,
((DropDownAdapter)mListAdapter).getItemId(which));
}
// Every pick closes the popup.
dismiss();
				empty();
		return ;
		}
	}
}
	}

	/**
	 * Mode 0 setup, in which the code field, activity, second field and signature fill the shared
	 * fields.
	 */
	public DialogChoiceHandler(EditText edit, BrowserActivity activity, EditText serverVal, String signature) {
		mode = 0;
		mView = edit;
		mData = activity;
		mListAdapter = serverVal;
		mSource = signature;
		empty();
	}

	/**
	 * Mode 1 setup stores only the spinner; the adapter and prompt arrive later through setAdapter
	 * and setPrompt.
	 */
	public DialogChoiceHandler(DialogSpinner spinner) {
		mode = 1;
		mSource = spinner;
		empty();
	}

	@Override
	public void  a(int priority) {
		empty();
String tag = StringDecoder.decode(empty());
		empty();
		debugLog(empty(), empty());
		Log.e((String)tag, (String)StringDecoder.decode(empty()));
		empty();

	}

	@Override
	public void  p(int offset) {
		empty();
String tag = StringDecoder.decode(empty());
		empty();
		debugLog(empty(), empty());
		Log.e((String)tag, (String)StringDecoder.decode(empty()));
		empty();

	}

	public static void  debugLog(String annotation, String argument) {
	}
}
