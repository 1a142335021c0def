/*
 * Stand-in for the old ad SDK's AdRequest, which no registry serves: an empty request that the
 * AdView stand-in takes and ignores.
 */
package com.google.ads;

public class AdRequest
{
}
