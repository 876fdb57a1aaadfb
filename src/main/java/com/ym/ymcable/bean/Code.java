package com.ym.ymcable.bean;

/**
 * Answer to the SMS code request; msg is "操作成功" when the code was sent.
 */
public class Code extends ErrorMsg {
}
