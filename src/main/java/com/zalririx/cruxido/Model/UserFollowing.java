package com.zalririx.cruxido.Model;

/**
 * The following list's reply: the same shape as FollowPeople (count and users).
 */
public class UserFollowing extends FollowPeople {
}
