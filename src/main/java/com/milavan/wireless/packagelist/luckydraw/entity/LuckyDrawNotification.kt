package com.milavan.wireless.packagelist.luckydraw.entity

import java.io.Serializable

/**
 * The lucky draw card's switch for notifying the user to collect the ticket, as the card's JSON
 * gives it; kept with the card.
 */
class LuckyDrawNotification : Serializable
