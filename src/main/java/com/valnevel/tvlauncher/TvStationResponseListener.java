/*
 * Volley success callback. For a non-null response whose code is "200", it parses the response
 * data into the activity's stations and installs a new TvStationAdapter built with the activity's
 * context and categoryId. Other codes and null responses leave the list untouched.
 */
package com.valnevel.tvlauncher;

import com.android.volley.Response;
import com.valnevel.tvlauncher.adapter.TvStationAdapter;
import com.valnevel.tvlauncher.domain.TVStation;

class TvStationResponseListener implements Response.Listener<TVStation> {

	final TvStationActivity tvStationActivity;

	TvStationResponseListener(TvStationActivity tvStationActivity) {
		super();
		this.tvStationActivity = tvStationActivity;
	}

	@Override
	public void onResponse(TVStation response) {
		if (response == null)
			return;
		String code = response.getCode();
		// The constant comes first, so a null code compares false instead of throwing.
		if ("200".equals(code)) {
			tvStationActivity.stations = TvStationActivity.parseData(
					tvStationActivity, response.getData());
			tvStationActivity.stationList
					.setAdapter(new TvStationAdapter(
							tvStationActivity.context,
							tvStationActivity.stations,
							tvStationActivity.categoryId));
		}
	}
}
