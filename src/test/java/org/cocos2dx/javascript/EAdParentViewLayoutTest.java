/*
 * Checks EAdParentViewLayout.valueOf(int): 1 gives TOP, 2 gives BOTTOM, and unmapped numbers such
 * as 0 or 999 give UNKNOW.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EAdParentViewLayoutTest {
    @Test
    public void numberGivesItsLayoutAndAnyOtherUnknow() {
        assertEquals(EAdParentViewLayout.TOP, EAdParentViewLayout.valueOf(1));
        assertEquals(EAdParentViewLayout.BOTTOM, EAdParentViewLayout.valueOf(2));
        assertEquals(EAdParentViewLayout.UNKNOW, EAdParentViewLayout.valueOf(999));
        assertEquals(EAdParentViewLayout.UNKNOW, EAdParentViewLayout.valueOf(0));
    }
}
