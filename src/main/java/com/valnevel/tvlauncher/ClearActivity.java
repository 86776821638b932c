/*
 * Settings screen for clearing and playback options. onCreate loads the layout, paints its
 * background and calls initPage. initPage builds an AlbumDao, looks up the option rows, then
 * attaches a click listener to each row, plus focus and click listeners to the cache-clear text.
 * Each listener receives this activity, so it can reach the fields declared here.
 */
package com.valnevel.tvlauncher;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevel.tvlauncher.utils.PrefUtils;
import com.valnevel.tvlauncher.vod.dao.AlbumDao;
import com.xylsp.tv.R;

public class ClearActivity extends BaseActivity
{
  private RelativeLayout decodeSettingLayout;
  private RelativeLayout definitionLayout;
  private RelativeLayout playRatioLayout;
  private RelativeLayout jumpLayout;
  private RelativeLayout otherLayout;
  private RelativeLayout themeLayout;
  TextView cacheClearText;
  /**
   * Created in initPage before any listener is bound, so it already exists whenever a listener
   * could run.
   */
  AlbumDao albumDao;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_setting_clear);
    findViewById(R.id.setting_clear).setBackgroundResource(R.drawable.video_details_bg);
    initPage();
  }
  
  protected void initPage()
  {
    albumDao = new AlbumDao(this);
    // bindViews must run first, because bindListeners calls setOnClickListener on the fields that
    // bindViews fills; otherwise those fields would still be null.
    bindViews();
    bindListeners();
  }
  
  protected void bindViews()
  {
    decodeSettingLayout = ((RelativeLayout)findViewById(R.id.clear_setting_content_decode));
    definitionLayout = ((RelativeLayout)findViewById(R.id.clear_setting_content_definition));
    playRatioLayout = ((RelativeLayout)findViewById(R.id.clear_setting_content_playratio));
    jumpLayout = ((RelativeLayout)findViewById(R.id.clear_setting_content_jump));
    otherLayout = (RelativeLayout)findViewById(R.id.clear_setting_other);
    themeLayout = (RelativeLayout)findViewById(R.id.clear_setting_theme);
    cacheClearText = ((TextView)findViewById(R.id.all_cache_clear_tv));
    // the theme entry is only offered when the new UI is enabled
    if (PrefUtils.getInt(this, "usersetnewui", 0) == 0) {
      // GONE rather than INVISIBLE, so the row takes no space as well as being hidden.
      this.themeLayout.setVisibility(View.GONE);
    }
  }
  
  protected void bindListeners()
  {
    this.decodeSettingLayout.setOnClickListener(new DecodeSettingClickListener(this));
    this.definitionLayout.setOnClickListener(new DefinitionSettingClickListener(this));
    this.playRatioLayout.setOnClickListener(new PlayRatioSettingClickListener(this));
    this.jumpLayout.setOnClickListener(new JumpSettingClickListener(this));
    cacheClearText.setOnFocusChangeListener(new CacheClearFocusListener(this));
    cacheClearText.setOnClickListener(new CacheClearClickListener(this));
    this.otherLayout.setOnClickListener(new OtherSettingClickListener(this));
    // The theme row gets its listener even when it has been hidden. A GONE view takes no clicks or
    // focus, so this listener only matters when the new UI preference is set.
    this.themeLayout.setOnClickListener(new ThemeSettingClickListener(this));
  }
}
