/*
 * Groups default test-tag strings for an info banner's container, title, subtitle and list item;
 * callers may override any one.
 */
package com.garmeren.mobrix.design.infobanner

public data class InfoBannerUDSTestTag(
  public val container: String = "uds_info_banner_background",
  public val title: String = "uds_info_banner_title",
  public val subTitle: String = "uds_info_banner_subtitle",
  public val item: String = "uds_info_banner_list_item"
)
