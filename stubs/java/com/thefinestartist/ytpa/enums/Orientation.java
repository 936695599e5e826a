// Stand-in for ytpa's Orientation (the YouTube player cannot be had): the orientation the app hands on.
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    /**
     * Only AUTO exists here; ytpa also defines landscape and portrait values.
     */
    AUTO
}
