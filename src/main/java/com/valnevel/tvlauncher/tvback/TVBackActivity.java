/*
 * Runs the catch-up screen as a chain of XML fetches. Both requestSchedule and requestPlayUrl
 * start an XmlRequest on its own thread, with a handler object and a type number, and
 * onHandlerMessage reacts on the main thread to message codes. Code 2 fills the channel list and
 * fetches the first channel's data as type 3. Code 1 labels up to seven date buttons and fetches
 * the chosen date's programmes. Code 3 fetches the first programme's play address, code 6 plays
 * the current segment and code 5 fills the programme list. The data lives in static lists that
 * outlive the activity.
 */
package com.valnevel.tvlauncher.tvback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valnevel.tvlauncher.BaseActivity;
import com.valnevel.tvlauncher.application.MyApplication;
import com.valnevel.tvlauncher.network.XmlRequest;
import com.valnevel.tvlauncher.tvback.adapter.ChannelListAdapter;
import com.valnevel.tvlauncher.tvback.adapter.ProgramListAdapter;
import com.valnevel.tvlauncher.tvback.domain.ChannelDateInfo;
import com.valnevel.tvlauncher.tvback.domain.ChannelInfo;
import com.valnevel.tvlauncher.tvback.domain.MediaInfo;
import com.valnevel.tvlauncher.tvback.domain.ProgramInfo;
import com.valnevel.tvlauncher.tvback.domain.UpdateInfo;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.xylsp.tv.R;

import java.util.ArrayList;

/**
 * TV catch-up: channels, the dates of a channel, the programmes of a date, and a programme played
 * segment after segment, then the next programme.
 */
public class TVBackActivity extends BaseActivity {

	/** the catch-up server's channel list */
	static final String CHANNEL_URL = "http://tvback.server/tvback/channels.xml";
	/**
	 * The message that hides the controller. delayHide queues it and cancelDelayHide drops it.
	 */
	private static final int HIDE_CONTROLLER = 7;

	/**
	 * These lists are static, so they are shared within the package and survive from one visit of
	 * the screen to the next until they are replaced.
	 */
	static ArrayList<ChannelInfo> channelList;
	static ArrayList<ChannelDateInfo> channelDateList;
	/**
	 * The programmes shown in the list; code 5 builds the list adapter from them.
	 */
	static ArrayList<ProgramInfo> scheduleProgramList;
	/**
	 * The programmes being played, indexed by programIndex. The null check in code 1 decides
	 * whether a playing list still has to be fetched.
	 */
	static ArrayList<ProgramInfo> playProgramList;
	static ArrayList<MediaInfo> mediaList;
	/**
	 * Indexes both channelDateList and radioButtons, so it must stay below seven and below the
	 * number of dates.
	 */
	static int selectedIndex;
	/**
	 * There are seven buttons, so at most seven dates can show.
	 */
	static RadioButton[] radioButtons;
	/** the channel of the programme playing */
	public static String currentChannelName;

	final Handler mHandler = new ActivityHandler(this);
	/**
	 * Runs progressRunnable. onVideoStarted restarts it and onDestroy removes it.
	 */
	final Handler progressHandler = new Handler();
	final Runnable progressRunnable = new PlaybackProgressUpdater(this);
	final PlayRecord playRecord = new PlayRecord();
	UpdateInfo updateInfo;

	TvBackVideoView videoView;
	private ViewGroup.LayoutParams previewParams;
	private View panel;
	private View controller;
	PopupWindow popup;
	SeekBar seekBar;
	TextView currentTimeText;
	TextView channelNameText;
	TextView currentProgramText;
	TextView nextProgramText;
	ListView programListView;
	ListView menuProgramListView;
	private ListView channelListView;
	ProgramListAdapter programAdapter;

	boolean fullScreen;
	boolean controllerShown;
	/**
	 * True when a programme comes as more than one segment; the seek bar then counts five minutes
	 * per segment.
	 */
	boolean segmented;
	boolean isPlaying;
	String channelName;
	int programIndex;
	/**
	 * Indexes mediaList and picks the segment that code 6 plays.
	 */
	int mediaIndex;
	int seekMediaIndex;
	int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_back);
		// Clears a playing list left by an earlier visit, so code 1 fetches a new one.
		playProgramList = null;
		((MyApplication) getApplication()).setPlayState(null);

		panel = findViewById(R.id.ll_tv_back_panel);
		controller = findViewById(R.id.ll_tv_back_controller);
		channelListView = (ListView) findViewById(R.id.lv_tv_back_channel);
		channelListView.setOnItemClickListener(new ChannelItemClickListener(this));
		programListView = (ListView) findViewById(R.id.lv_tv_back_videos);
		programListView.setOnItemClickListener(new ProgramListItemClickListener(this));
		((RadioGroup) findViewById(R.id.rg_tv_back)).setOnCheckedChangeListener(new LineSelectListener(this));
		radioButtons = new RadioButton[] {(RadioButton) findViewById(R.id.rb_tv_back_rd_1),
				(RadioButton) findViewById(R.id.rb_tv_back_rd_2), (RadioButton) findViewById(R.id.rb_tv_back_rd_3),
				(RadioButton) findViewById(R.id.rb_tv_back_rd_4), (RadioButton) findViewById(R.id.rb_tv_back_rd_5),
				(RadioButton) findViewById(R.id.rb_tv_back_rd_6), (RadioButton) findViewById(R.id.rb_tv_back_rd_7)};
		channelNameText = (TextView) findViewById(R.id.tv_back_channel_name);
		currentProgramText = (TextView) findViewById(R.id.tv_back_current);
		nextProgramText = (TextView) findViewById(R.id.tv_back_next);
		currentTimeText = (TextView) findViewById(R.id.tv_back_current_time);
		seekBar = (SeekBar) findViewById(R.id.sb_tv_back);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

		videoView = (TvBackVideoView) findViewById(R.id.vv_tv_back);
		// Keeps the layout's own params, so showPanel(1) can put the video back in its corner.
		previewParams = videoView.getLayoutParams();
		videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		videoView.setOnErrorListener(new PlaybackErrorListener(this));
		videoView.setOnInfoListener(new PlaybackInfoListener(this));
		videoView.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
		final GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener(this));
		videoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		// Inflated with no parent because the PopupWindow gives it its own window.
		View menu = getLayoutInflater().inflate(R.layout.tv_back_menu, null);
		menuProgramListView = (ListView) menu.findViewById(R.id.lv_tv_back_menu);
		menuProgramListView.setOnItemClickListener(new ProgramItemClickListener(this));
		menuProgramListView.setOnKeyListener(new BackKeyListener(this));
		// The last argument makes the popup focusable, so its list receives key presses.
		popup = new PopupWindow(menu, getResources().getDimensionPixelSize(R.dimen.tv_back_menu_width),
				popupHeight, true);

		// The first fetch of the chain, with type 1.
		requestSchedule(CHANNEL_URL, 1);
	}

	void requestSchedule(String url, int type) {
		// Each request runs on a new thread, and the handler object runs there too.
		new XmlRequest(url, new ScheduleXmlHandler(this, type)).start();
	}

	void requestPlayUrl(String url, int type) {
		new XmlRequest(url, new MediaXmlHandler(this, type)).start();
	}

	void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Buttons past the number of dates are hidden. With five dates, buttons 0 to 4 get
			// labels and buttons 5 and 6 are gone.
			for (int i = 0; i < radioButtons.length; i++) {
				radioButtons[i].setVisibility(i < channelDateList.size() ? View.VISIBLE : View.GONE);
				if (i < channelDateList.size()) {
					radioButtons[i].setText(channelDateList.get(i).getChannelDate_label());
				}
			}
			// Checking a button that is already checked fires no change event, so the programmes
			// are requested directly. Otherwise checking the button fires the group's change
			// listener.
			if (radioButtons[selectedIndex].isChecked()) {
				selectIndex(selectedIndex);
			} else {
				radioButtons[selectedIndex].setChecked(true);
			}
			// When nothing is queued to play yet, the selected date is also fetched with type 2.
			if (playProgramList == null) {
				requestSchedule(channelDateList.get(selectedIndex).getChannelDate_Url(), 2);
			}
			break;
		case 2:
			channelListView.setAdapter(new ChannelListAdapter(this, channelList));
			// The first channel becomes the current channel name, and its data is fetched as type
			// 3.
			channelName = channelList.get(0).getChanneName();
			requestSchedule(channelList.get(0).getChanneUrl(), 3);
			break;
		case 3:
			// Playback starts from the first programme, and the loading indicator stays until code
			// 16 hides it.
			programIndex = 0;
			ToastUtil.showLoading(this, R.string.load_msg);
			requestPlayUrl(playProgramList.get(programIndex).getProgramUrl(), 4);
			break;
		case 5:
			programAdapter = new ProgramListAdapter(this, scheduleProgramList);
			programListView.setAdapter(programAdapter);
			break;
		case 6:
			// More than one segment switches the seek bar to counting by segments.
			segmented = mediaList.size() > 1;
			videoView.setVideoPath(mediaList.get(mediaIndex).getMediaurl());
			break;
		case HIDE_CONTROLLER:
			hideController();
			updateControllerState();
			break;
		case 9:
			ToastUtil.showLoading(this, R.string.load_msg);
			break;
		case 16:
			ToastUtil.hideLoading();
			break;
		default:
			break;
		}
	}

	/** Shows the programmes of the channel's date at index. */
	void selectIndex(int index) {
		requestSchedule(channelDateList.get(index).getChannelDate_Url(), 5);
	}

	void onVideoStarted() {
		isPlaying = true;
		currentChannelName = channelName;
		ProgramInfo program = playProgramList.get(programIndex);
		((MyApplication) getApplication()).setPlayState(currentChannelName + program.getTime() + program.getProgramName());
		programAdapter.notifyDataSetChanged();
		// With three segments the maximum is 3 × 5 × 60 × 1000 = 900000 ms. With a single stream
		// it is the player's duration, which reads 0 until prepared.
		seekBar.setMax(segmented ? mediaList.size() * 5 * 60 * 1000 : videoView.getDuration());
		// Removing before posting leaves exactly one updater running.
		progressHandler.removeCallbacks(progressRunnable);
		progressHandler.post(progressRunnable);
	}

	/** 0: the video full screen; 1: the lists with the video in its corner. */
	void showPanel(int which) {
		// A which of 0 means full screen; any other value shows the panel.
		fullScreen = which == 0;
		if (fullScreen) {
			videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// The video is raised first and then the controller, so the controller draws over the
			// video.
			videoView.bringToFront();
			controller.bringToFront();
		} else {
			hideController();
			// Dropping the pending hide keeps it from acting after the screen has left full
			// screen.
			cancelDelayHide();
			videoView.setLayoutParams(previewParams);
			// The panel is raised first and then the video, so the small video stays visible above
			// the lists.
			panel.bringToFront();
			videoView.bringToFront();
		}
	}

	void showController() {
		controller.setVisibility(View.VISIBLE);
		controllerShown = true;
	}

	void hideController() {
		controller.setVisibility(View.GONE);
		controllerShown = false;
	}

	void delayHide() {
		// Removing the old message first makes each call restart the five-second count instead of
		// stacking hides.
		mHandler.removeMessages(HIDE_CONTROLLER);
		mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
	}

	void cancelDelayHide() {
		mHandler.removeMessages(HIDE_CONTROLLER);
	}

	/** The shown controller takes the keys for its seek bar; else the list behind the video has them. */
	void updateControllerState() {
		if (controllerShown) {
			seekBar.requestFocus();
		} else {
			programListView.requestFocus();
		}
	}

	/** The programmes playing, to pick another one full screen. */
	void showMenu() {
		menuProgramListView.setAdapter(new ProgramListAdapter(this, playProgramList));
		// Selects the row of the programme playing.
		menuProgramListView.setSelection(programIndex);
		popup.showAtLocation(videoView, Gravity.LEFT, 0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the programme list only in full screen; cancelDelayHide keeps the
		// controller from hiding while the list is open.
		if (keyCode == KeyEvent.KEYCODE_MENU && fullScreen) {
			cancelDelayHide();
			showMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// In full screen, back returns to the panel instead of leaving the screen.
		if (fullScreen) {
			showPanel(1);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The updater and any queued messages are dropped before the player is released, so none
		// of them acts on a destroyed screen.
		progressHandler.removeCallbacks(progressRunnable);
		mHandler.removeCallbacksAndMessages(null);
		videoView.stopPlay();
		ToastUtil.hideLoading();
	}
}
