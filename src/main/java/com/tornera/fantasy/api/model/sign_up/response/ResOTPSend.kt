/*
 * Adds no fields to BaseResponse; it only gives the OTP-send response its own Serializable type.
 */
package com.tornera.fantasy.api.model.sign_up.response

import com.tornera.fantasy.api.model.BaseResponse
import java.io.Serializable

class ResOTPSend : BaseResponse(), Serializable
