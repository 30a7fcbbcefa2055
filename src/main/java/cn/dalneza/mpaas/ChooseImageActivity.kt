package cn.dalneza.mpaas

const val CHOOSE_KEY_NUM = "choose_key_num"
const val CHOOSE_KEY_CAMERA = "choose_key_camera"
const val CHOOSE_KEY_TYPE = "choose_key_type"
const val CHOOSE_MEDIA_TYPE = "choose_media_type"
/**
 * The two request codes must differ so permission results can be told apart.
 */
const val CAMERA_PERMISSION_REQUEST_CODE = 256
const val CAMERA_VIDEO_PERMISSION_REQUEST_CODE = 257
