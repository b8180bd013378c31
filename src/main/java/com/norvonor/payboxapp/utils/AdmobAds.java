/*
 * Declares an empty class with no fields or methods.
 */
package com.norvonor.payboxapp.utils;

public class AdmobAds {
}
