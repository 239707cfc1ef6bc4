/*
 * Keeps the app's message inbox in one list, where deleting only hides entries and never removes
 * them. add splits a pipe-separated string into messages, skips texts already present, trims
 * visible entries to a limit, then re-sorts so unread ones come first.
 */
package com.norvavel.pay.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageBox {
	private static final int 	MAX_SIZE 		= 20;
	
	private List<Message>		messages 		= new ArrayList<Message>();

	public MessageBox() {
	}
	
	/**
	 * For example "a|b|c" adds "a" as a prize message and "b" and "c" as normal ones; an empty or
	 * null string adds nothing.
	 */
	public void add(String msg)
	{
		if(msg == null || msg.length() == 0)
		{
			return;
		}
		String[] msgs = msg.split("\\|");	
		for(int i=0;i<msgs.length;i++)
		{
			if(i == 0)
				addSingle(msgs[i], Message.PRIZE_TYPE);
			else
				addSingle(msgs[i], Message.NORMAL_TYPE);
		}
	}
	
	private boolean addSingle(String msg,int type) {
		// Hidden entries are checked too, so a text that was deleted earlier can never be added
		// again.
		if (messages.size() > 0) {
			for (Message m : messages) {
				if (m.msg.equals(msg))
					return false;
			}
		}

		int count = 0;
		for (Message message : messages) {
			if (message.isVisible)
				count++;
		}
		// Only visible entries count toward the limit of 20, so the first visible entry is removed.
		if (count >= MAX_SIZE) {
			for (Message message : messages) {
				if (message.isVisible) {
					messages.remove(message);
					// The break is required: removing inside a for-each and then continuing would
					// throw ConcurrentModificationException.
					break;
				}
			}
		}

		messages.add(new Message(msg,type));
		refresh();
		return true;
	}
	public int getNewMsgCount() {
		int count = 0;
		for (Message message : messages) {
			if (message.isNew && message.isVisible)
				count++;
		}
		return count;
	}
	public void deleteAll()
	{
		for(Message msg:messages){
			msg.isVisible = false;
		}
	}
	
	public void delete(List<Message> list){
		for(Message msg:messages){
			for(Message deleted:list){
				if(msg.equals(deleted))
					msg.isVisible = false;
			}
		}
	}
	
	/**
	 * Index is a position in getContent, which includes hidden entries.
	 */
	public void del(int index){
		messages.get(index).isVisible = false;
	}
	
	/**
	 * Does not re-sort; the read message moves behind unread ones only at the next successful add.
	 */
	public void setRead(int index){
		messages.get(index).isNew = false;
	}
	/**
	 * Returns the live list, so callers see later changes and their own changes affect the box.
	 */
	public List<Message> getContent()
	{
		return messages;
	}
	
	// 新消息排在前面
	private void refresh()
	{
		// Collections.sort is stable, so unread messages keep their insertion order among
		// themselves, and so do read ones.
		Collections.sort(messages,new Comparator<Message>(){
			
			@Override
			public int compare(Message object1, Message object2) {
				if(object1.isNew == object2.isNew)
					return 0;
				else
				{
					if(object1.isNew)
						return -1;
					else 
						return 1;
				}
				
			}
		});
	}
}
