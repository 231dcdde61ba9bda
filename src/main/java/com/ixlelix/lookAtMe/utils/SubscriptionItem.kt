/*
 * A ProductItem built from ProductDetails that adds no members.
 */
package com.ixlelix.lookAtMe.utils

import com.android.billingclient.api.ProductDetails

class SubscriptionItem(productDetails: ProductDetails) : ProductItem(productDetails)
