package com.garneren.business.ecardbag;

/** The app's e-card bag implementation, registered with PascEcardManager at start (PASCInitManager). */
public class EcardManagerImpl {
}
