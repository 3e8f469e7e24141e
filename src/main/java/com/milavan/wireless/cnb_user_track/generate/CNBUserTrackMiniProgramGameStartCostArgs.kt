package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * No fixed fields: everything is sent through the dynamic args.
 */
class CNBUserTrackMiniProgramGameStartCostArgs : CNBUserTrackArgs()
