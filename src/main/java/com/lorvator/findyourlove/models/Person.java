/*
 * Holds one user's answers as a name, an age and four groups of boolean flags: own gender, age
 * bands, food, and genders of interest. Each flag has its own setter, and the four is-checks each
 * report whether their group has at least one flag set. Every flag starts false, so a new object
 * fails all four checks until setters run. It is Serializable, so it can travel whole as an intent
 * extra.
 */
package com.lorvator.findyourlove.models;

import java.io.Serializable;

public class Person implements Serializable {
    private String name;
    private int age;
    /**
     * Nothing here keeps man and woman exclusive; both can be true at once, and isGenderDefined
     * accepts either.
     */
    private boolean man, woman;
    private boolean interestedAge18, interestedAge25, interestedAge35, interestedAge50;
    private boolean foodMeat, foodVegetarian, foodDontCare;
    private boolean interestedWoman, interestedMan;

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public void setWoman(boolean woman) {
        this.woman = woman;
    }

    public void setInterestedAge18(boolean interestedAge18) {
        this.interestedAge18 = interestedAge18;
    }

    public void setInterestedAge25(boolean interestedAge25) {
        this.interestedAge25 = interestedAge25;
    }

    public void setInterestedAge35(boolean interestedAge35) {
        this.interestedAge35 = interestedAge35;
    }

    public void setInterestedAge50(boolean interestedAge50) {
        this.interestedAge50 = interestedAge50;
    }

    public void setFoodMeat(boolean foodMeat) {
        this.foodMeat = foodMeat;
    }

    public void setFoodVegetarian(boolean foodVegetarian) {
        this.foodVegetarian = foodVegetarian;
    }

    public void setFoodDontCare(boolean foodDontCare) {
        this.foodDontCare = foodDontCare;
    }

    public void setInterestedWoman(boolean interestedWoman) {
        this.interestedWoman = interestedWoman;
    }

    public void setInterestedMan(boolean interestedMan) {
        this.interestedMan = interestedMan;
    }

    public boolean isGenderDefined() {
        return man || woman;
    }

    /**
     * One band is enough to pass, and the result does not tell which band or how many are set.
     */
    public boolean isAgeInterestOk() {
        return interestedAge18 || interestedAge25 || interestedAge35 || interestedAge50;
    }

    public boolean isFoodInterest() {
        return foodMeat || foodVegetarian || foodDontCare;
    }

    public boolean isGenderInterestOk() {
        return interestedWoman || interestedMan;
    }
}
