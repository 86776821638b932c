/*
 * Watch-history screen. onCreate reads two stored, decrypted preference strings, inflates the
 * layout, opens an AlbumDao, then runs initPage and loadHistory. initPage looks up views, builds
 * the popup menu and wires the grid's select, long-click and click listeners, each of which
 * receives this activity. loadHistory fills the grid from albumDao or shows a no-data message;
 * showMenu and hideMenu open and close the popup, and a MENU key press closes it.
 */
package com.valnevel.tvlauncher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valnevel.tvlauncher.adapter.AlbumAdapter;
import com.valnevel.tvlauncher.utils.Constant;
import com.valnevel.tvlauncher.utils.CryptoUtil;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.utils.ToastUtil;
import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.valnevel.tvlauncher.vod.db.Album;
import com.xylsp.tv.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

	private TextView noDataText;
	private ListView menuList;
	private ImageView lineImage;
	private GridView gridView;
	private LinearLayout menuAnchor;
	List<Album> albums = null;
	AlbumDao albumDao;
	AlbumAdapter gridAdapter;
	/**
	 * Passed to the grid adapter; loadHistory sets it to false before building one.
	 */
	Boolean editMode = true;
	private final String TAG = "HistoryActivity";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private HistoryMenuAdapter menuAdapter = null;
	int selectedIndex = -1;
	PopupWindow menuPopup;
	private String host;
	private String pageUrl;

	/**
	 * Becomes true in onDestroy and is never reset.
	 */
	private Boolean destroyed = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Applies fade-in and fade-out transitions as this activity closes.
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		LogUtil.info("HistoryActivity", "onDestroy");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, once the activity is attached to its context.
		host = CryptoUtil.decrypt(
				PrefUtils.getString(this, "HOST", ""),
				Constant.numberkey);
		pageUrl = CryptoUtil.decrypt(
				PrefUtils.getString(this, "pgUrl", ""),
				Constant.numberkey);
		setContentView(R.layout.activity_history);
		albumDao = new AlbumDao(this);
		initPage();
		loadHistory();
	}

	private void loadHistory() {
		editMode = false;
		// A null result and an empty list both take the no-data branch below.
		albums = albumDao.queryAlbums(2);
		if (albums != null && albums.size() > 0) {
			noDataText.setVisibility(View.GONE);
			// A new adapter is built on every load instead of refreshing the old one, so the grid
			// shows the latest query.
			gridAdapter = new AlbumAdapter<Album>(this, albums, imageLoader,
					editMode);
			if (gridView.getVisibility() != View.VISIBLE) {
				gridView.setVisibility(View.VISIBLE);
			}
			gridView.setAdapter(gridAdapter);
		} else {
			noDataText.setVisibility(View.VISIBLE);
			noDataText.setText("小伙伴！你还没有观看记录哦！");
			// When a reload finds nothing, the earlier adapter is emptied so old entries
			// disappear; on a first load there is no adapter yet and this is skipped.
			if (gridAdapter != null) {
				gridAdapter.clearData();
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	protected void bindGridListeners() {

		gridView.setOnItemSelectedListener(new HistoryItemSelectedListener(this));
		gridView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
		gridView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	class HistoryMenuAdapter extends BaseAdapter {

		private Context context;
		ArrayList<String> items;

		public HistoryMenuAdapter(Context context, ArrayList<String> mylist) {
			this.context = context;
			items = mylist;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on each call without reusing convertView; each row just shows
			// one label from items.
			View v = LayoutInflater.from(context).inflate(
					R.layout.mv_controler_menu_item, null);
			TextView tv = (TextView) v.findViewById(R.id.tv_menu_item);
			tv.setText(items.get(position));

			return v;
		}
	}

	final void showMenu() {
		// Does nothing until createMenuPopup has run. The adapter is rebuilt from
		// ToastUtil.getMenuItems(0) each time the menu opens.
		if (menuPopup != null) {
			menuAdapter = new HistoryMenuAdapter(this,
					ToastUtil.getMenuItems(0));
			menuList.setAdapter(menuAdapter);
			menuPopup.setAnimationStyle(R.style.AnimationMenu);
			menuPopup.showAtLocation(menuAnchor, Gravity.TOP | Gravity.RIGHT, 0,
					0);
			// update moves the shown popup to 0,0 and resizes it to the sm_350 width and
			// popupHeight, replacing the WRAP_CONTENT size set at creation.
			menuPopup.update(0,0,getResources().getDimensionPixelSize(R.dimen.sm_350),popupHeight);
		}
	}

	final void hideMenu() {

		if (menuPopup.isShowing())
			menuPopup.dismiss();
	}


	protected void initPage() {
		// Order matters: views first, then the popup, then the grid listeners, because
		// bindGridListeners dereferences gridView, which bindViews sets.
		bindViews();
		bindListeners();
		bindGridListeners();
	}

	protected void bindListeners() {
		createMenuPopup();
	}

	protected void bindViews() {
		findViewById(R.id.vod_histiry).setBackgroundResource(
				R.drawable.video_details_bg);
		noDataText = (TextView) findViewById(R.id.tv_no_data);
		gridView = (GridView) findViewById(R.id.history_grid);
		// A transparent selector removes the grid's default highlight on the selected cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lineImage = (ImageView) findViewById(R.id.iv_line760);
		menuAnchor = (LinearLayout) findViewById(R.id.ll_type_details);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The MENU key closes an open popup, and the event still goes on to normal dispatch
		// afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

			hideMenu();
		}
		return super.dispatchKeyEvent(event);
	}

	public void createMenuPopup() {
		View vga = View.inflate(this, R.layout.mv_controler_menu, null);
		menuList = (ListView) vga.findViewById(R.id.media_controler_menu);
		menuPopup = new PopupWindow(vga, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setTouchable(true);
		// Being focusable lets the popup's list take key presses, which reach
		// HistoryMenuKeyListener.
		menuPopup.setFocusable(true);

		menuList.setOnKeyListener(new HistoryMenuKeyListener(this));
		menuList.setOnItemClickListener(new HistoryMenuItemClickListener(this));
	}
}
