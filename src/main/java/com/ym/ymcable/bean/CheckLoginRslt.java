package com.ym.ymcable.bean;

/**
 * Answer to the session check when the user may stay signed in; msg is text.
 */
public class CheckLoginRslt extends ErrorMsg {
}
