/*
 * A response with no fields beyond those inherited from BaseResponse.
 */
package com.tornera.fantasy.api.model.login.response

import com.tornera.fantasy.api.model.BaseResponse

class ResCheckExist : BaseResponse()
