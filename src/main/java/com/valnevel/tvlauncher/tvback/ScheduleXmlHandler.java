/*
 * Parse callbacks that fill one shared static list per request type from m elements: 1 channels, 2
 * the play program list, 3 channel dates, 5 the schedule program list. Each list is replaced by a
 * new empty one when the document starts. An item is built from attributes at the m start tag and
 * appended at its end tag, and text content is only logged. When the document ends, a handler
 * message tells the activity which list is ready.
 */
package com.valnevel.tvlauncher.tvback;

import com.valnevel.tvlauncher.network.XmlRequestError;
import com.valnevel.tvlauncher.network.XmlContentHandler;
import com.valnevel.tvlauncher.tvback.domain.ChannelDateInfo;
import com.valnevel.tvlauncher.tvback.domain.ChannelInfo;
import com.valnevel.tvlauncher.tvback.domain.ProgramInfo;
import com.valnevel.tvlauncher.utils.LogUtil;
import com.valnevel.tvlauncher.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

class ScheduleXmlHandler implements XmlContentHandler {
	
	final TVBackActivity activity;
	final int type;
	
	/**
	 * Tag markers set to 1 at the start tag and 0 at the end tag; -1 means the tag has not been
	 * seen.
	 */
	protected int inList;
	protected int inItem;
	
	/**
	 * Items under construction between an m start tag and its end tag; only the one matching type
	 * is used, and it is set to null after being appended.
	 */
	protected ChannelInfo currentChannel;
	protected ProgramInfo currentProgram;
	protected ChannelDateInfo currentChannelDate;
	
	ScheduleXmlHandler(TVBackActivity activity, int type) {
		this.activity = activity;
		this.type = type;
		
		inList = -1;
		inItem = -1;
		
		currentChannel = null;
		currentProgram = null;
		currentChannelDate = null;
	}
	
	@Override
	public void startDocument() {
		LogUtil.log("TVBackActivity", "TVBackActivity======startDocument");
		switch(type) {
		case 1:
			TVBackActivity.channelList = new ArrayList<ChannelInfo>();// 回看频道标题
			break;
		case 2:
			TVBackActivity.playProgramList = new ArrayList<ProgramInfo>();// 点播节目列表
			break;
		case 3:
			TVBackActivity.channelDateList = new ArrayList<ChannelDateInfo>();// 回看日期标题
			break;
		case 5:
			TVBackActivity.scheduleProgramList = new ArrayList<ProgramInfo>();// 回看节目列表
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(XmlRequestError error) {
		LogUtil.log("TVBackActivity", "TVBackActivity======haveError");
	}
	
	@Override
	public void startElement(String name, Map<String, String> attributes) {
		if(name.equals("list")){
			inList = 1;
		} else if (name.equals("m")) {
			inItem = 1;
			switch(type) {
			case 1:
				currentChannel = new ChannelInfo(); // 为回看频道标题赋值（名称，地址）
				currentChannel.setChanneName(attributes.get("label"));
				currentChannel.setChanneUrl(attributes.get("list_src"));
				break;
			case 2:
				currentProgram = new ProgramInfo(); // 为点播节目列表赋键值对
				// Program name and time both come from the same label attribute, split apart by
				// ToastUtil.
				currentProgram.setProgramName(ToastUtil.parseName(attributes.get("label")));
				currentProgram.setProgramUrl(attributes.get("src"));
				currentProgram.setTime(ToastUtil.parseTime(attributes.get("label")));
				break;
			case 3:
				// Date entries keep the label, the list address and the date attribute as separate
				// fields.
				currentChannelDate = new ChannelDateInfo(); // 为回看日期标题赋键值对
				currentChannelDate.setChannelDate_label(attributes.get("label"));
				currentChannelDate.setChannelDate_Url(attributes.get("list_src")); 
				currentChannelDate.setChannelDate(attributes.get("date"));
				break;
			case 5:
				currentProgram = new ProgramInfo(); // 为回看节目列表赋键值对
				currentProgram.setProgramName(ToastUtil.parseName(attributes.get("label")));
				currentProgram.setProgramUrl(attributes.get("src"));
				currentProgram.setTime(ToastUtil.parseTime(attributes.get("label")));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void endElement(String name) {
		LogUtil.log("TVBackActivity", "TVBackActivity======endFlag");
		if (name.equals("list")) {
			inList = 0;
		} else if (name.equals("m")) {
			inItem = 0;
			switch(type) {
			case 1:
				// Items are appended in document order, which is the order the list positions used
				// by the click listeners refer to.
				TVBackActivity.channelList.add(currentChannel);
				LogUtil.log("TVBackActivity", "mChannelinfo.getChanneName()=="+currentChannel.getChanneName());
				currentChannel = null;
				break;
			case 2:
				TVBackActivity.playProgramList.add(currentProgram); 
				currentProgram = null;
				break;
			case 3:
				TVBackActivity.channelDateList.add(currentChannelDate);
				currentChannelDate = null;
				break;
			case 5:
				TVBackActivity.scheduleProgramList.add(currentProgram); 
				currentProgram = null;
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void text(String textContent) {
		LogUtil.log("TVBackActivity", "TVBackActivity======text=="+textContent);
	}
	
	@Override
	public void endDocument() {
		LogUtil.log("TVBackActivity", "TVBackActivity======endDocument");
		// Message codes map types to lists: type 1 sends 2, type 2 sends 3, type 3 sends 1 and
		// type 5 sends 5; any other type sends nothing.
		switch(type) {
		case 1:
			activity.mHandler.sendEmptyMessage(2);
			break;
		case 2:
			activity.mHandler.sendEmptyMessage(3);
			break;
		case 3:
			activity.mHandler.sendEmptyMessage(1);
			break;
		case 5:
			activity.mHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
	}

}
