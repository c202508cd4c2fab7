/*
 * Plain Serializable holder of string fields and an integer count, with no logic.
 */
package com.zb.android.library.net.entity;

import java.io.Serializable;

public class MetaInfo implements Serializable{

    public String time;
    public String page;
    public String error;
    public int count;
    public String elapse;

}
