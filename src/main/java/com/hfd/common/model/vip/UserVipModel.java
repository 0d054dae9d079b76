/*
 * Reply envelope type fixing the payload to UserVipData for Gson parsing.
 */
package com.hfd.common.model.vip;

import com.hfd.common.model.PublicData;

public class UserVipModel extends PublicData<UserVipData> {
}
