package so.contacts.hub;

/**
 * Empty marker type passed to the PushTickReceiver constructor. It carries no data.
 */
class ReceiverToken {
} // end class
