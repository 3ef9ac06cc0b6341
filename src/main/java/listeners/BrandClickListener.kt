package listeners

import models.BrandModel

/** Told which brand the user picked in the brand list. */
fun interface BrandClickListener {
    fun onBrandClick(brandModel: BrandModel)
}
