package com.ixlerel.bengalirecipes.Utility;

/**
 * DetailsActivity only declares a field of this type and calls nothing on it.
 */
public class TextToVoice {
}
