// Stand-in for the boom menu's piece layouts (only the one the app names).
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_6_2(6);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
