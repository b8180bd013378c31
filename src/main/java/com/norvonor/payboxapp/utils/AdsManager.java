/*
 * Declares an empty class that holds no state and no methods.
 */
package com.norvonor.payboxapp.utils;

public class AdsManager {
}
