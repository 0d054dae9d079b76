/*
 * Empty model with no fields; the logout test expects its table, audiodata, to be emptied.
 */
package com.obtarel.hesheng.model;

public class AudioData {
}
