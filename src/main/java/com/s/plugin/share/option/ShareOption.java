/*
 * Abstract base for share options; the selected index starts at -1 and the buffer size is fixed at
 * 32.
 */
package com.s.plugin.share.option;

import com.s.core.plugin.share.SIShareFinal;

public abstract class ShareOption implements SIShareFinal{
    public int selectedIndex=-1;
    private final int bufferSize;

    public ShareOption(){
        bufferSize=32;
    }
}
