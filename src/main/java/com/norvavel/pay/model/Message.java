/*
 * Holds one inbox message, its read and visible flags, and a type that picks its title. Equality
 * and hashing use only the text, so two messages with the same text match whatever their type or
 * flags.
 */
package com.norvavel.pay.model;

public class Message {
	public static final int 	PRIZE_TYPE= 0;
	public static final int		NORMAL_TYPE= 1;
	private static final String[] TITLES = {"中奖信息","信息信息"}; 
	public String msg;
	/**
	 * 是否是新消息
	 */
	public boolean isNew;
	/**
	 * 是否可见
	 */
	public boolean isVisible;
	/**
	 * 信息类型
	 * 0为中奖信息
	 * 1为普通信息
	 */
	private int titleType;
	/**
	 * type must be PRIZE_TYPE or NORMAL_TYPE; any other value makes getTitle throw
	 * ArrayIndexOutOfBoundsException because it indexes TITLES directly.
	 */
	public Message(String msg,int type) {
		this.msg = msg;
		this.isNew = true;
		this.isVisible = true;
		this.titleType = type;
	}
	
	/**
	 * 通过titleType获得对应的标题
	 */
	public String getTitle()
	{
		return TITLES[titleType];
	}
	
	@Override
 	public boolean equals(Object o) {
		// Compares class names, so only the same class can match, never a subclass.
		if(o.getClass().getName().equals(this.getClass().getName())){
			Message other = (Message) o;
			return other.msg.equals(this.msg);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return msg.hashCode();
	}
}
