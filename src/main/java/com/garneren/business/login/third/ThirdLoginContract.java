package com.garneren.business.login.third;

/** Sign-in through a third party's app (the top-up screen keeps a presenter of it). */
public interface ThirdLoginContract {

    interface Presenter {
    }
}
