/*
 * Reply envelope type fixing the payload to UpdateData for Gson parsing.
 */
package com.hfd.common.model;

public class UpdateModel extends PublicData<UpdateData> {
}
