/*
 * Names the parent layout positions by int code and converts between code and constant in both
 * directions.
 */
package org.cocos2dx.javascript;

enum EAdParentViewLayout {
    TOP(1),
    BOTTOM(2),
    UNKNOW(999),
    ;

    protected int value = 0;

    EAdParentViewLayout(int value) {
        this.value = value;
    }

    public int value(){
        return  value;
    }

    /**
     * Every code other than 1 and 2, including 999, maps to UNKNOW.
     */
    public static EAdParentViewLayout valueOf(int value) {
        switch (value) {
            case 1:
                return TOP;
            case 2:
                return BOTTOM;
            default:
                return UNKNOW;
        }
    }
}
