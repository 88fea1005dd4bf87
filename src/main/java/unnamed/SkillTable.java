/*
 * Maps skill indices to short byte sequences on a Walker and applies a skill's effect to a
 * target's hp, next to the name and description tables. setSkillBytes picks the bytes to write
 * from the skill index and from a band of playerId. The byte values it produces run from 0 to 32,
 * which is the same range of ids applySkillDamage handles. applySkillDamage writes its amount to
 * the shared static GameCanvas.score2 and changes hp on the target only; the user's attack is read
 * but never changed. After clearSkillNames, skillNames reads as null.
 */
package unnamed;

import com.game.GameCanvas;
import com.game.Walker;

public final class SkillTable {
    /**
     * Holds the last id passed to applySkillDamage. The switch there reads this field, not the
     * parameter, and the field keeps the id after the call returns, even when no case matched.
     */
    private int skillId;

    /**
     * Display names in index order. The entries at indices 21 and 27 hold the same text, so a name
     * alone does not identify one index.
     */
    public String[] skillNames = new String[]{"\u5403\u68d2\u68d2\u7cd6", "\u751c\u871c\u52fe\u5f15", "\u8303\u56f4\u52fe\u5f15", "\u70ed\u70eb\u714e\u86cb", "\u9e2d\u86cb\u65e0\u53cc", "\u714e\u86cb\u65e0\u53cc", "\u8ba8\u8bba\u79d1\u5b66", "\u5435\u67b6\u738b", "\u820c\u6218\u7fa4\u5112", "\u8d85\u7ea7\u6c34\u7403", "\u6c34\u7403\u8fde\u5c04", "\u8d85\u7ea7\u8fde\u5c04", "\u5305\u624e", "\u6346\u7ed1", "\u6025\u901f\u5305\u624e", "\u5410\u706b", "\u70c8\u7130\u711a\u8eab", "\u4e09\u5473\u771f\u706b", "\u6d47\u6c34", "\u591a\u6d47\u4e00\u70b9", "\u518d\u591a\u6d47\u4e9b", "\u9640\u87ba\u653b\u51fb", "\u5f3a\u529b\u9640\u87ba", "\u8d85\u7ea7\u9640\u87ba", "\u5439\u5587\u53ed", "\u4fbf\u4fbf\u653b\u51fb", "\u70ed\u94b1", "\u9640\u87ba\u653b\u51fb", "\u7a7a\u964d\u94c1\u9505", "\u8e6d\u6e7f\u62d6\u628a", "\u5c04\u6c34", "\u5439\u70ed\u98ce", "\u5439\u51b7\u98ce", "\u8d34\u521b\u53ef\u8d34"};
    /**
     * Descriptions for display. This array is shorter than skillNames, so an index that is valid
     * for a name is not always valid here.
     */
    public String[] skillDescriptions = new String[]{"\u6062\u590d\u9644\u8fd1\u89d2\u8272\u7684\u751f\u547d\u503c\u3002\u8214\u8214\u68d2\u68d2\u7cd6\uff0c\u8bdd\u8bf4\u771f\u7684\u8214\u5230\u4e86\u5417\uff1f", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u6545\u610f\u88c5\u4f5c\u7ed9\u522b\u4eba\u5403\u68d2\u68d2\u7cd6\u7684\u6837\u5b50\u518d\u8ba9\u522b\u4eba\u7684\u671f\u5f85\u843d\u7a7a\u3002", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u4f24\u5bb3\u3002\u6545\u610f\u88c5\u4f5c\u7ed9\u522b\u4eba\u5403\u68d2\u68d2\u7cd6\u7684\u6837\u5b50\u518d\u8ba9\u522b\u4eba\u7684\u671f\u5f85\u843d\u7a7a\u3002", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u5f88\u70eb\u7684\u54e6\uff01", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u66f4\u5927\u4f24\u5bb3\u3002\u4e3a\u4ec0\u4e48\u8981\u201c\u65e0\u53cc\u201d\uff1f\u56e0\u4e3a\u4e00\u4e2a\u5c31\u591f\u53d7\u4e86\u3002", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u6781\u5927\u4f24\u5bb3\u3002\u5fc3\u6025\u5403\u4e0d\u4e86\u70eb\u714e\u86cb\u3002", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u4eca\u5929\u5c31\u804a\u804a\u76f8\u5bf9\u8bba\u5427\u3002", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u66f4\u5927\u4f24\u5bb3\u3002\uff20\uff03\uffe5\uff05\uff06\u3002", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u4f24\u5bb3\u3002\u5355\u6311\u4f60\u4eec\u3002", "\u5bf9\u5355\u4e2a\u654c\u4eba\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u5c0f\u7684\u6ee1\u8db3\u4e0d\u4e86\u4f60\uff1f\u7ed9\u4f60\u4e00\u4e2a\u5927\u7684\u3002", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u4f24\u5bb3\u3002\u6d12\u6c34\u8282\u6211\u6700\u5f3a\uff01", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u4e0b\u96e8\u5566\uff5e", "\u6062\u590d\u9644\u8fd1\u89d2\u8272\u7684\u751f\u547d\u503c\u3002\u5feb\u901f\u5305\u624e\u3002", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u628a\u4f60\u7ed1\u6210\u6728\u4e43\u4f0a\u3002", "\u6062\u590d\u9644\u8fd1\u89d2\u8272\u7684\u751f\u547d\u503c\uff0c\u6548\u679c\u6bd4\u5305\u624e\u597d\u5f97\u591a\u3002\u6025\u901f\u5305\u624e\u3002", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u55ef\uff1f\u5413\u4e86\u4e00\u8df3\u5427\uff1f", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u66f4\u5927\u4f24\u5bb3\u3002\u55ef\uff1f\u6211\u4f3c\u4e4e\u95fb\u5230\u4e86\u70e4\u8089\u7684\u9999\u5473\u3002", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u6781\u5927\u4f24\u5bb3\u3002\u8fd9\u53ef\u4e0d\u662f\u9a6c\u620f\u8868\u6f14\u3002", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u53f6\u5b50\u852b\u4e86\u3002", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u66f4\u5927\u4f24\u5bb3\u3002\u82b1\u6735\u90fd\u67af\u840e\u4e86\u3002", "\u5bf9\u9644\u8fd1\u654c\u65b9\u9020\u6210\u6781\u5927\u4f24\u5bb3\u3002\u5730\u90fd\u5e72\u88c2\u4e86\u3002", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u4f24\u5bb3\u3002\u56db\u9762\u695a\u6b4c\uff1f", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u8f83\u5927\u4f24\u5bb3\u3002\u56db\u9762\u54c0\u6b4c\uff01", "\u5bf9\u9644\u8fd1\u7684\u591a\u4e2a\u654c\u65b9\u9020\u6210\u4f24\u5bb3\uff0c\u8303\u56f4\u66f4\u5927\u3002\u516b\u65b9\u6709\u96be\uff01"};

    /**
     * Each slot is set to null before the field itself is, so any other reference to the same
     * array also sees empty slots. The null check lets a second call pass without error, and
     * skillDescriptions is left as it is.
     */
    public final void clearSkillNames() {
        if (this.skillNames != null) {
            for (int i = 0; i < this.skillNames.length; ++i) {
                this.skillNames[i] = null;
            }
        }
        this.skillNames = null;
    }

    /**
     * Replaces targetWalker.pathData with a new array chosen by skillIndex. For indices 0 to 7,
     * the bytes start at three times the index and count up by one. The length depends on
     * playerId: 0 to 4 gives one byte, 5 to 9 gives two, and anything else gives three. Indices 8
     * to 16 ignore playerId.
     */
    public static void setSkillBytes(int playerId, int skillIndex, Walker targetWalker) {
        switch (skillIndex) {
            case 0: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    // A new byte array starts zeroed, so this is {0} with no explicit store.
                    targetWalker.pathData = new byte[1];
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    // Slot 0 keeps its default 0, which gives {0, 1}. The three-byte branch below
                    // likewise gives {0, 1, 2}.
                    targetWalker.pathData = new byte[2];
                    targetWalker.pathData[1] = 1;
                    return;
                }
                // Reached for a playerId of 10 or more, and also for any negative playerId,
                // because both range checks above fail.
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[3];
                targetWalker.pathData[1] = 1;
                targetWalker.pathData[2] = 2;
                return;
            }
            // Index 1 continues the pattern from 3: {3}, {3, 4} or {3, 4, 5}.
            case 1: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{3};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{3, 4};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{3, 4, 5};
                return;
            }
            case 2: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{6};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{6, 7};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{6, 7, 8};
                return;
            }
            // For example, index 3 with playerId 7 gives {9, 10}, and with playerId 12 it gives
            // {9, 10, 11}.
            case 3: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{9};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{9, 10};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{9, 10, 11};
                return;
            }
            case 4: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{12};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{12, 13};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{12, 13, 14};
                return;
            }
            case 5: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{15};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{15, 16};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{15, 16, 17};
                return;
            }
            case 6: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{18};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{18, 19};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{18, 19, 20};
                return;
            }
            // Index 7 is the last banded index. Its longest form ends at 23, just before index 8's
            // single byte 24.
            case 7: {
                if (playerId >= 0 && playerId < 5) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{21};
                    return;
                }
                if (playerId >= 5 && playerId < 10) {
                    targetWalker.pathData = null;
                    targetWalker.pathData = new byte[]{21, 22};
                    return;
                }
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{21, 22, 23};
                return;
            }
            // From here on, each index writes the single byte index plus 16, whatever playerId is.
            // Index 12, for example, gives {28}.
            case 8: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{24};
                return;
            }
            case 9: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{25};
                return;
            }
            case 10: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{26};
                return;
            }
            case 11: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{27};
                return;
            }
            case 12: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{28};
                return;
            }
            case 13: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{29};
                return;
            }
            case 14: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{30};
                return;
            }
            case 15: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{31};
                return;
            }
            // 16 is the highest index handled. An index of 17 or more, or a negative one, matches
            // no case and returns with pathData unchanged.
            case 16: {
                targetWalker.pathData = null;
                targetWalker.pathData = new byte[]{32};
                return;
            }
        }
    }

    /**
     * Applies the effect of skill id skill from skillUser to targetWalker and leaves the amount
     * in GameCanvas.score2. Ids 0, 12 and 14 heal: hp rises, capped at maxHp, and
     * target.defense is ignored. Every other id from 1 to 32 damages: a multiple of
     * skillUser.attack minus target.defense, floored at 0, is subtracted from hp.
     * hp has no lower bound here and may go negative. An id outside 0 to 32 changes
     * neither the target nor score2.
     */
    public final void applySkillDamage(int skill, Walker skillUser, Walker targetWalker) {
        // The id is stored before the switch. The field keeps it whether or not any case matches.
        this.skillId = skill;
        switch (this.skillId) {
            case 0: {
                // 1.5x with integer truncation: attack 7 gives 10500 / 1000 = 10. The product
                // overflows int once attack exceeds 1431655.
                GameCanvas.score2 = skillUser.attack * 1500 / 1000;
                targetWalker.hp += GameCanvas.score2;
                // score2 keeps the full heal even when the cap trims what is applied. With
                // hp 90, maxHp 100 and a heal of 30, hp ends at 100 while
                // score2 is still 30.
                if (targetWalker.hp <= targetWalker.maxHp) return;
                targetWalker.hp = targetWalker.maxHp;
                return;
            }
            case 1: {
                // target.defense is subtracted after scaling: attack 20 and defense 12 remove 30 - 12 =
                // 18.
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                // Without the floor, a defense larger than the scaled amount would make the result
                // negative and so add to hp instead of removing from it. Defense 40 against 30
                // removes nothing.
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                // The subtraction has no lower bound. With hp 4 and a removal of 18, hp ends at
                // -14.
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 2: {
                // Same pattern at 1x: attack 20 and defense 12 remove 8.
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 3: {
                // 1.25x truncated: attack 7 gives 8750 / 1000 = 8, and defense is subtracted from
                // that.
                GameCanvas.score2 = skillUser.attack * 1250 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // The same 1.5x formula. Attack 9 against defense 3 gives 13500 / 1000 = 13, minus 3,
            // so 10 is removed.
            case 4: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 5: {
                // The shift by one doubles: attack 20 and defense 12 remove 28.
                GameCanvas.score2 = (skillUser.attack << 1) - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1x. Attack 5 against defense 5 gives exactly 0, which the floor keeps. score2
            // becomes 0 and hp is unchanged.
            case 6: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.5x again. Attack 1 truncates to 1500 / 1000 = 1, so the bonus appears only from
            // attack 2, which gives 3.
            case 7: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // Plain attack minus defense, the same as cases 2 and 6. Among 6 to 11, the even ids
            // use 1x and the odd ids use 1.5x.
            case 8: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.5x. Attack 100 against defense 50 gives 150 - 50, so 100 is removed.
            case 9: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1x. A target whose defense is at or above the user's attack takes nothing.
            case 10: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.5x, the last damage case before the heal at 12.
            case 11: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 12: {
                // A heal of twice attack, with no defense reduction, followed by the same maxHp
                // cap.
                GameCanvas.score2 = skillUser.attack << 1;
                targetWalker.hp += GameCanvas.score2;
                // An hp exactly equal to maxHp after the heal passes this check and returns. Only
                // a strictly larger value is reset to maxHp.
                if (targetWalker.hp <= targetWalker.maxHp) return;
                targetWalker.hp = targetWalker.maxHp;
                return;
            }
            // Unlike its neighbours 12 and 14, this id damages, using the same 1.5x formula as
            // case 1.
            case 13: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 14: {
                // A heal of three times attack: attack 20 adds 60 before the cap.
                GameCanvas.score2 = skillUser.attack * 3;
                targetWalker.hp += GameCanvas.score2;
                // With hp 95, maxHp 100 and attack 20, hp reaches 155 and is then set to 100,
                // while score2 stays 60.
                if (targetWalker.hp <= targetWalker.maxHp) return;
                targetWalker.hp = targetWalker.maxHp;
                return;
            }
            // 1.25x. Attack 40 against defense 10 gives 50000 / 1000 = 50, minus 10, so 40 is
            // removed.
            case 15: {
                GameCanvas.score2 = skillUser.attack * 1250 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.5x. Defense is not clamped, so a negative defense raises the removal: attack 10
            // against defense -2 gives 15 + 2 = 17.
            case 16: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 2x by the shift. The shift overflows int once attack exceeds 1073741823.
            case 17: {
                GameCanvas.score2 = (skillUser.attack << 1) - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.25x, truncated. Attack 3 gives 3750 / 1000 = 3, so an attack below 4 gains nothing
            // over 1x; attack 4 gives 5.
            case 18: {
                GameCanvas.score2 = skillUser.attack * 1250 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.5x, the same formula as 16 and 22.
            case 19: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 2x, as in cases 5 and 17. Attack 15 against defense 40 gives 30 - 40, which floors
            // to 0.
            case 20: {
                GameCanvas.score2 = (skillUser.attack << 1) - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // From here to 29, every case is plain attack minus defense except 22, which uses
            // 1.5x.
            case 21: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1.5x. Attack 30 against defense 0 removes 45.
            case 22: {
                GameCanvas.score2 = skillUser.attack * 1500 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 23: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 1x, the same as every case through 29. Attack 12 against defense 4 removes 8.
            case 24: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 25: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 26: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 27: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 28: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 29: {
                GameCanvas.score2 = skillUser.attack - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // Cases 30 to 32 all use 1.25x. Attack 8 gives 10000 / 1000 = 10 before defense is
            // subtracted.
            case 30: {
                GameCanvas.score2 = skillUser.attack * 1250 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            case 31: {
                GameCanvas.score2 = skillUser.attack * 1250 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
            // 32 is the highest id handled. Attack 12 against defense 15 gives 15000 / 1000 = 15,
            // minus 15, which is 0, so hp is unchanged.
            case 32: {
                GameCanvas.score2 = skillUser.attack * 1250 / 1000 - targetWalker.defense;
                if (GameCanvas.score2 < 0) {
                    GameCanvas.score2 = 0;
                }
                targetWalker.hp -= GameCanvas.score2;
                return;
            }
        }
    }
}
