/*
 * Names the three document images: PAN, Aadhaar front and Aadhaar back.
 */
package com.tornera.fantasy

enum class KycImageType {
    PAN,
    AADHAAR_FRONT,
    AADHAAR_BACK
}
