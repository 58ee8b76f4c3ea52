/*
 * Declares named int constants in small groups counting up from zero, plus slotNone at -1; as
 * interface fields they are implicitly public, static and final.
 */
package unnamed;

public interface LayoutConstants {
    int slotZero = 0;
    int slotOne = 1;
    int slotTwo = 2;
    int slotThree = 3;
    int slotFour = 4;
    int slotFive = 5;
    int slotNone = -1;
    int modeZero = 0;
    int modeOne = 1;
    int phaseZero = 0;
    int phaseOne = 1;
    int stepZero = 0;
    int stepOne = 1;
    int typeZero = 0;
    int kindZero = 0;
    int kindOne = 1;
    int choiceZero = 0;
    int choiceOne = 1;
    int choiceTwo = 2;
    int choiceThree = 3;
    int choiceFour = 4;
    int orderZero = 0;
    int orderOne = 1;
    int orderTwo = 2;
}
