package com.prilelin.zhongbao.bean;

/**
 * One clip of a chapter (ChapterClipinfo's current and previous clip): the same data as ClipInfo,
 * its id, the role that speaks it and the lines to be dubbed.
 */
public class ChapterClip extends ClipInfo {
}
