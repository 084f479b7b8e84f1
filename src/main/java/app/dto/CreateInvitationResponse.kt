/*
 * Pairs the points earned for an invitation with its link.
 */
package app.dto

data class CreateInvitationResponse(val earnedPoints:Double, val invitationLink:String)
