package com.ym.ymcable.myviewlyt;

/**
 * Callback for a tap on an item, given its zero-based position.
 */
public interface AbOnItemClickListener {
	
	/**
	 * 点击具体位置
	 * @param position
	 */
	public void onClick(int position);

}
