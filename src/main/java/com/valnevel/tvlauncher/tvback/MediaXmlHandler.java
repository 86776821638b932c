/*
 * Parse callbacks for XML whose url elements carry playback or update data, with behaviour chosen
 * by type: 4 builds the shared static mediaList of segment addresses, and 6 fills the activity's
 * updateInfo. Each url element is read from its attributes at the start tag and, for type 4,
 * appended to the list at its end tag, so text content is ignored. When a type 4 document ends,
 * the activity is sent back to segment 0 and told through handler message 6.
 */
package com.valnevel.tvlauncher.tvback;

import com.valnevel.tvlauncher.network.XmlRequestError;
import com.valnevel.tvlauncher.network.XmlContentHandler;
import com.valnevel.tvlauncher.tvback.domain.MediaInfo;
import com.valnevel.tvlauncher.tvback.domain.UpdateInfo;

import java.util.ArrayList;
import java.util.Map;

class MediaXmlHandler implements XmlContentHandler {
	
	final TVBackActivity activity;
	final int type;
	
	/**
	 * Segment being built between a url start tag and its end tag; null outside one.
	 */
	MediaInfo currentMedia;

	protected int inData;
	protected int inUrl;
	
	MediaXmlHandler(TVBackActivity activity, int type) {
		this.activity = activity;
		this.type = type;
		
		currentMedia = null;
		
		inData = -1;
		inUrl = -1;
	}
	
	@Override
	public void startDocument() {
		switch(type) {
		case 4:
			TVBackActivity.mediaList = new ArrayList<MediaInfo>();// 播放地址集合
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(XmlRequestError error) {
	}
	
	@Override
	public void startElement(String name, Map<String, String> attributes) {
		if(name.equals("data")){
			inData = 1;
		} else if (name.equals("url")) {
			inUrl = 1;
			
			switch(type) {
			case 4:
				currentMedia = new MediaInfo();
				currentMedia.setMediaurl(attributes.get("link"));
				currentMedia.setName(attributes.get("name"));
				break;
			case 6:
				// A new UpdateInfo is made for each url element, so with several the last one
				// wins.
				activity.updateInfo = new UpdateInfo();
				activity.updateInfo.setVersion(attributes.get("version"));
				activity.updateInfo.setApkurl(attributes.get("link"));
				activity.updateInfo.setDescription(attributes.get("description"));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void endElement(String name) {
		if (name.equals("data")) {
			inData = 0;
		} else if (name.equals("url")){
			inUrl = 0;
			
			switch(type) {
			case 4:
				TVBackActivity.mediaList.add(currentMedia);
				currentMedia = null;
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void text(String textContent) {
	}
	
	@Override
	public void endDocument() {
		switch(type) {
		case 4:
			activity.mediaIndex = 0;
			activity.mHandler.sendEmptyMessage(6);
			break;
		default:
			break;
		}
	}

}
