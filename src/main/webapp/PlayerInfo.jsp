<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<title>Player</title>
<p><a href="FrontController">Leaderboard</a></p>
<p>Steam profile: <a href="https://steamcommunity.com/profiles/${sessionScope.CommunityID}">${sessionScope.CommunityID}</a></p>
