/*
 * Handles a pick in the payment-way dialog. It either switches the activity's pay flag and
 * messages its handler, or records the chosen way and submits an order; then it closes the dialog.
 */
package com.valnevel.tvlauncher;

import android.content.DialogInterface;

class EmpowerOrderDialogClickListener implements DialogInterface.OnClickListener {

	final EmpowerOrderClickListener owner;
	final String time;
	final long timeMillis;

	final String username;
	final String openRing;
	EmpowerOrderDialogClickListener(EmpowerOrderClickListener owner,
			String time, long timeMillis, String username, String openRing) {
		super();
		this.owner = owner;
		this.time = time;
		this.timeMillis = timeMillis;
		this.username = username;
		this.openRing = openRing;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// This is string concatenation, not addition: the formatted time followed by the digits of
		// the millisecond count.
		String order = this.time + this.timeMillis;
		String user = this.username;
		// i is the picked row, an index into the same payWays array the dialog was built from.
		String way = this.owner.activity.payWays[i];
		String gid = this.openRing;
		if (this.owner.activity.payFlag == "NO") {
			this.owner.activity.payFlag = "YES";
			this.owner.activity.refreshPayState();
			this.owner.activity.handler.sendEmptyMessage(19);
		} else {
			this.owner.activity.selectedWay = way;
			this.owner.activity.submitOrder(order, user, way, gid);
		}
		// Runs on both branches, using the dialog that EmpowerOrderClickListener stored on the
		// activity.
		this.owner.activity.dialog.dismiss();
	}
}
