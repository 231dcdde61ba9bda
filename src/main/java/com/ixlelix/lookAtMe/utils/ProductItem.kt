/*
 * Abstract wrapper over a Play Billing ProductDetails that exposes its product id as sku, along
 * with its title.
 */
package com.ixlelix.lookAtMe.utils

import com.android.billingclient.api.ProductDetails

abstract class ProductItem constructor(val productDetails: ProductDetails) {
    val sku: String = productDetails.productId
    val title: String = productDetails.title
}
