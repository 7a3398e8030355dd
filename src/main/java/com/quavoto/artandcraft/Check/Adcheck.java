/*
 * Exposes one static flag through isPaidadcheck; the flag is false unless code in this package
 * sets it.
 */
package com.quavoto.artandcraft.Check;

/**
 * Whether the user has paid to remove ads. The app has no purchase flow, so it answers unpaid;
 * only a test sets paid.
 */
public class Adcheck {
    static boolean paid = false;

    public static boolean isPaidadcheck() {
        return paid;
    }
}
