/*
 * Shared integer codes for row types, such as TYPE_BIG_AD, equal to 1.
 */
package com.cmcm.newssdk.ui.item;

public class TypesConstant {

    public static final int TYPE_BIG_AD = 1;
}
